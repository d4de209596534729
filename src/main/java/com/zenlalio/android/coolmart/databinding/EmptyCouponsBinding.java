package com.zenlalio.android.coolmart.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

/**
 * The views of layout empty_coupons, as view binding would generate it.
 */
public final class EmptyCouponsBinding {
    private final LinearLayout rootView;
    public final Button emptyButton;

    private EmptyCouponsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        emptyButton = rootView.findViewById(R.id.empty_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmptyCouponsBinding inflate(LayoutInflater inflater) {
        return new EmptyCouponsBinding((LinearLayout) inflater.inflate(R.layout.empty_coupons, null, false));
    }
}
