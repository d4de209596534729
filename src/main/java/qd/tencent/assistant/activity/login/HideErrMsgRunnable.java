package qd.tencent.assistant.activity.login;

import android.view.View;

/** Hides the login screen's message after its time. */
final class HideErrMsgRunnable implements Runnable {
    private final LiteLoginActivity activity;

    HideErrMsgRunnable(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.errMsgLayout.setVisibility(View.GONE);
    }
}
