package com.miraro.appdata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingViews {

    /**
     * Wraps target in a frame at its place in its parent and lays a hidden spinner over it.
     */
    public static LoadingView attach(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame = new FrameLayout(target.getContext());
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(target.getContext());
        progressBar.setVisibility(View.GONE);
        frame.addView(progressBar, LoadingView.centered());
        parent.addView(frame, index, params);
        return new LoadingView(progressBar);
    }
}
