package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.login.LoginManager;

/** A debug screen action: signs the store's account out, as an activity page's own sign-in would. */
class MockActivityLoginAction implements View.OnClickListener {
    private final DActivity activity;

    MockActivityLoginAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logout();
        Toast.makeText(activity, "已登录: " + LoginManager.getInstance().isLoggedIn(), Toast.LENGTH_SHORT).show();
    }
}
