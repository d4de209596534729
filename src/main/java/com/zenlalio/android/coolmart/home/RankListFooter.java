/*
 * Rank adapter that also serves as a list footer provider: it inflates the rank list footer layout
 * and has nothing to bind or recycle.
 */
package com.zenlalio.android.coolmart.home;

import android.content.Context;
import android.view.View;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.ItemBean;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

public class RankListFooter extends BaseRankAdapter implements ListFooterHost.FooterProvider {

    @Override
    public View createFooterView(Context context) {
        return ResourceUtils.inflate(context, R.layout.rank_listview_foot);
    }

    @Override
    public void bindData(Context context, int position, ItemBean itemBean) {
    }

    @Override
    public void recycle() {

    }

    /**
     * The title is passed straight to BaseRankAdapter.
     */
    public RankListFooter(String title) {
        super(title);
    }

}
