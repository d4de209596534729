package com.zenlalio.android.coolmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;

/**
 * The views of layout activity_coupons_list, as view binding would generate it.
 */
public final class ActivityCouponsListBinding {
    private final LinearLayout rootView;
    public final GToolBar toolbar;
    public final LoadMoreRecyclerView recyclerView;
    public final LoadingView loadingView;

    private ActivityCouponsListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingView = rootView.findViewById(R.id.loading_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCouponsListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_coupons_list, null, false);
        return new ActivityCouponsListBinding((LinearLayout) root);
    }
}
