package com.tencent.assistant.component;

import android.view.animation.Animation;

/** When the picture's animation ends, the result held back meanwhile is shown. */
class PicAnimationListener implements Animation.AnimationListener {
    private final PicView view;

    PicAnimationListener(PicView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.animating = false;
        if (this.view.pendingRequest != null) {
            this.view.handler.obtainMessage(0, this.view.pendingRequest).sendToTarget();
            this.view.pendingRequest = null;
        } else if (this.view.pendingFailure) {
            this.view.handler.sendEmptyMessage(1);
        }
        this.view.pendingFailure = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
