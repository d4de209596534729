package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * The installed-app screen's main-thread updates: 1 the installed apps (obj, a list), 2 an app installed, 3 an app
 * removed (obj, the app), 4 pictures to draw again; each change regroups the list, or shows the empty page when no
 * group is left.
 */
class InstalledAppHandler extends Handler {
    private final InstalledAppManagerActivity activity;

    InstalledAppHandler(InstalledAppManagerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.filterApps((List<LocalApkInfo>) msg.obj, this.activity.appModels);
                break;
            case 2:
                this.activity.handleAppChange((LocalApkInfo) msg.obj, 1);
                break;
            case 3:
                this.activity.handleAppChange((LocalApkInfo) msg.obj, 2);
                break;
            case 4:
                this.activity.groupAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
        this.activity.refreshList();
        if (this.activity.groupCount == 0) {
            this.activity.showErrorPage();
        }
    }
}
