package qd.tencent.assistant.activity.login;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the password hint puts the cursor in the password field. */
final class PwdHintTouchListener implements View.OnTouchListener {
    private final LiteLoginActivity activity;

    PwdHintTouchListener(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.pwdEdit.requestFocus();
        }
        return false;
    }
}
