package com.tencent.assistant.activity;

import com.tencent.assistant.manager.ErrorHandlerListener;

/** The picture cache was cleared: the installed-app list draws its icons again. */
class InstalledAppStorageListener implements ErrorHandlerListener {
    private final InstalledAppManagerActivity activity;

    InstalledAppStorageListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(4);
    }
}
