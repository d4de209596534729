package com.zalrelor.uac.android.api.internal;

import android.content.Context;

import com.zalrelor.uac.android.api.support.ScoreInfo;

class CoolScoreInfo2 implements ScoreInfo {
    private final Context context;

    CoolScoreInfo2(Context context) {
        this.context = context;
    }
}
