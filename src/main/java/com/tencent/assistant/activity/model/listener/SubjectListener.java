package com.tencent.assistant.activity.model.listener;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;

import java.util.List;

/** The subject category screen told of each page of subjects: errorCode 0 with the page's subjects, or the request's error code. */
public interface SubjectListener {
    void onSubjectLoaded(int errorCode, boolean isFirstPage, List<GameSubjectItemInfo> subjects);
}
