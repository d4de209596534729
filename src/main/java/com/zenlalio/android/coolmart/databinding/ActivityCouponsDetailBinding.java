package com.zenlalio.android.coolmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.widget.CouponAppsView;

/**
 * The views of layout activity_coupons_detail, as view binding would generate it.
 */
public final class ActivityCouponsDetailBinding {
    private final LinearLayout rootView;
    public final GToolBar toolbar;
    public final LoadingView loadingView;
    public final View exposureView;
    public final TextView discountAmountText;
    public final TextView discountUnitText;
    public final TextView nameText;
    public final TextView buyAmountText;
    public final TextView workTermText;
    public final TextView descText;
    public final TextView captionText;
    public final View actionButton;
    public final GImageView iconView;
    public final TextView appNameText;
    public final DownLoadButtonSmall downloadButton;
    public final CouponAppsView appsView;

    private ActivityCouponsDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        loadingView = rootView.findViewById(R.id.loading_view);
        exposureView = rootView.findViewById(R.id.exposure_view);
        discountAmountText = rootView.findViewById(R.id.discount_amount_text);
        discountUnitText = rootView.findViewById(R.id.discount_unit_text);
        nameText = rootView.findViewById(R.id.name_text);
        buyAmountText = rootView.findViewById(R.id.buy_amount_text);
        workTermText = rootView.findViewById(R.id.work_term_text);
        descText = rootView.findViewById(R.id.desc_text);
        captionText = rootView.findViewById(R.id.caption_text);
        actionButton = rootView.findViewById(R.id.action_button);
        iconView = rootView.findViewById(R.id.icon_view);
        appNameText = rootView.findViewById(R.id.app_name_text);
        downloadButton = rootView.findViewById(R.id.download_button);
        appsView = rootView.findViewById(R.id.apps_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCouponsDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityCouponsDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_coupons_detail, null, false));
    }
}
