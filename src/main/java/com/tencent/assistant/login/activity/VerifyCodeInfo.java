package com.tencent.assistant.login.activity;

import android.os.Bundle;

/** A picture verify code the sign-in asks for: the account it is for and the prompt. */
public class VerifyCodeInfo {
    public String account;
    public String prompt;

    public static VerifyCodeInfo fromBundle(Bundle bundle) {
        VerifyCodeInfo info = new VerifyCodeInfo();
        if (bundle != null) {
            info.account = bundle.getString("account");
            info.prompt = bundle.getString("prompt");
        }
        return info;
    }
}
