package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.module.callback.CompetitiveDataCallback;

import java.util.ArrayList;
import java.util.List;

/** A debug screen action: asks the home feed engine for its first page and hands the answer to DActivity's home-page result. */
class FetchHomeDataAction implements View.OnClickListener, CompetitiveDataCallback {
    private final DActivity activity;

    FetchHomeDataAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompetitiveDataEngine.getInstance().register(this);
        CompetitiveDataEngine.getInstance().refresh();
    }

    @Override
    public void onRequestResult(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isRefresh,
            ArrayList subjects, List cards, List colorCards) {
        CompetitiveDataEngine.getInstance().unregister(this);
        if (activity.adapter == null) {
            return;
        }
        activity.onColorCardsLoaded(seq, errorCode, isRefresh, pageContext, !hasNext,
                colorCards == null ? null : new ArrayList(colorCards), cards, subjects);
    }
}
