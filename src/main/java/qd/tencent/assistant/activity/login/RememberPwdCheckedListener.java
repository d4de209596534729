package qd.tencent.assistant.activity.login;

import android.widget.CompoundButton;

import com.tencent.assistant.login.prefs.LoginPrefs;

/** Remember-password: kept as the choice; turned off, the saved password is dropped. */
final class RememberPwdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final LiteLoginActivity activity;

    RememberPwdCheckedListener(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginPrefs.setRememberPwd(isChecked);
        if (!isChecked) {
            LoginPrefs.savePassword("");
        }
    }
}
