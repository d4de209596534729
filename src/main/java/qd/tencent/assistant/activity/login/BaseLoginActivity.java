/*
 * Maps a login return code string to a user-facing message taken from string resources, for
 * subclass login screens to show.
 */
package qd.tencent.assistant.activity.login;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.zenlalio.android.coolmart.R;

public class BaseLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Compares retcode with six fixed codes. Any other value, null included, falls to the last
     * branch, which puts the code into the generic message; "9999" gives coolme_error_other
     * formatted with "9999".
     */
    protected String getErrorMessage(String retcode) {
        if ("1102".equals(retcode)) {
            return getString(R.string.user_not_exist);
        } else if ("1103".equals(retcode)) {
            return getString(R.string.passwd_error);
        } else if ("1104".equals(retcode)) {
            return getString(R.string.account_disabled);
        } else if ("1105".equals(retcode)) {
            return getString(R.string.need_activity);
        } else if ("1118".equals(retcode)) {
            return getString(R.string.logout_fail);
        } else if ("1151".equals(retcode)) {
            return getString(R.string.net_error);
        } else {
            return String.format(getString(R.string.coolme_error_other), retcode);
        }
    }

}
