package com.tencent.assistant.component;

import android.content.Context;

import com.tencent.assistant.adapter.AppTabRecommendAdapter;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AbstractRecommendModel;

import java.util.ArrayList;
import java.util.List;

/** The software tab's recommend page: the recommended apps (AbstractRecommendModel) shown by AppTabRecommendAdapter. */
public class AppRecommendListPage extends AppListPage {
    private AppTabRecommendAdapter recommendAdapter;

    public AppRecommendListPage(Context context, AbstractRecommendModel model) {
        super(context, TXScrollViewBase.ScrollMode.PULL_FROM_END, model);
    }

    /** The recommend rows and cards draw their own separators. */
    public void initView() {
        getListContainer().setDivider(null);
    }

    public void setAdapter(AppTabRecommendAdapter adapter) {
        this.recommendAdapter = adapter;
        getListContainer().setAdapter(adapter);
    }

    @Override
    protected void showApps(List apps) {
        if (recommendAdapter != null) {
            recommendAdapter.refreshData(true, apps, new ArrayList());
        }
    }

    /** The first row in sight (0: the top, with the banner). */
    public int getCurrentIndex() {
        return getListContainer().getFirstVisiblePosition();
    }
}
