package com.zalrelor.uac.android.api.internal;

import android.content.Context;

import com.zalrelor.uac.android.api.support.UserInfo;

class CoolUserInfo2 implements UserInfo {
    private final Context context;

    CoolUserInfo2(Context context) {
        this.context = context;
    }
}
