package com.tencent.assistant.activity;

import com.tencent.assistant.activity.item.adapter.SubjectItemAdapter;
import com.tencent.assistant.activity.model.listener.SubjectListener;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;

import java.util.List;

/** The subject category screen's listener: a page's subjects go to its adapter, each result to onLoadResult. */
class SubjectDataListener implements SubjectListener {
    private final GameSubjectCategoryActivity activity;

    SubjectDataListener(GameSubjectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectLoaded(int errorCode, boolean isFirstPage, List<GameSubjectItemInfo> subjects) {
        if (errorCode == 0) {
            ((SubjectItemAdapter) activity.adapter).refreshData(isFirstPage, subjects);
        }
        activity.onLoadResult(0, errorCode, isFirstPage);
    }
}
