package qd.tencent.assistant.activity.login;

import android.view.View;

/** The phone-maker account choice: opens the account form. */
final class CpRadioClickListener implements View.OnClickListener {
    private final LiteLoginActivity activity;

    CpRadioClickListener(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoginForm();
    }
}
