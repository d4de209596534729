package qd.tencent.assistant.activity.login;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the account hint puts the cursor in the account field. */
final class AccountHintTouchListener implements View.OnTouchListener {
    private final LiteLoginActivity activity;

    AccountHintTouchListener(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.accountEdit.requestFocus();
        }
        return false;
    }
}
