package qd.tencent.assistant.activity.login;

import android.view.View;

/** The QQ account choice: opens the account form. */
final class QqRadioClickListener implements View.OnClickListener {
    private final LiteLoginActivity activity;

    QqRadioClickListener(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoginForm();
    }
}
