package com.zalrelor.uac.android.api.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * STAND-IN for the screens of the UAC sign-in service (find password; the manifest also names the service's login,
 * register, assist, OAuth and user-centre screens as aliases of it, since the SDK checks that they are declared).
 * It only says that the service is not here; Back closes it with RESULT_CANCELED.
 */
public class FindpwdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("账号服务不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
