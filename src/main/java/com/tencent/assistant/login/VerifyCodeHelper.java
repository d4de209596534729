package com.tencent.assistant.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.assistant.login.activity.VerifyCodeInfo;

/** Shows the sign-in's request for a verify code: its prompt in a dialog. */
public class VerifyCodeHelper {
    public static void showVerifyDialog(Activity activity, VerifyCodeInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(info.prompt)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
