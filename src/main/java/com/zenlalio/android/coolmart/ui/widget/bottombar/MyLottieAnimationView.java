/*
 * A Lottie view that saves no instance state of its own. The parent's save method still runs, but
 * null is returned, so nothing is restored after recreation.
 */
package com.zenlalio.android.coolmart.ui.widget.bottombar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

class MyLottieAnimationView extends LottieAnimationView {
    public MyLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Called for its side effects only; its returned state is discarded.
        super.onSaveInstanceState();
        return null;
    }
}
