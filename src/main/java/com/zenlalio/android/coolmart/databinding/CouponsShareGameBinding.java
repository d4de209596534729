package com.zenlalio.android.coolmart.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;

/**
 * The views of layout coupons_share_game, as view binding would generate it.
 */
public final class CouponsShareGameBinding {
    private final LinearLayout rootView;
    public final GToolBar titleBar;
    public final TextView tipView;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    private CouponsShareGameBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.title_bar);
        tipView = rootView.findViewById(R.id.tip_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingView = rootView.findViewById(R.id.loading_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CouponsShareGameBinding inflate(LayoutInflater inflater) {
        return new CouponsShareGameBinding((LinearLayout) inflater.inflate(R.layout.coupons_share_game, null, false));
    }
}
