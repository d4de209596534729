package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import qd.tencent.assistant.activity.login.LiteLoginActivity;

/** A debug screen action: opens the legacy store's sign-in screen, with no tip above its form. */
class StartLoginAction implements View.OnClickListener {
    private final DActivity activity;

    StartLoginAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LiteLoginActivity.class).putExtra("lite_login_type", ""));
    }
}
