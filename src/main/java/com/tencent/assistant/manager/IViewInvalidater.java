package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;

/** A view that shows an app's state, told when the state of its download key changes. */
public interface IViewInvalidater {
    void onStateChanged(String key, AppConst.AppState state);

    int getViewType();
}
