package com.tencent.assistant.activity;

import android.os.Message;
import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

/** The delete button deletes the ticked APK files. */
class FooterClickListener implements View.OnClickListener {
    private final ApkMgrActivity activity;

    FooterClickListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int deleted = 0;
        List<LocalApkInfo> apps = new ArrayList<>(this.activity.localApkManager.getApkList());
        for (LocalApkInfo info : apps) {
            if (info.isSelected && this.activity.localApkManager.deleteApk(info)) {
                deleted++;
            }
        }
        Message msg = this.activity.handler.obtainMessage(ApkMgrHandler.MSG_DELETED, deleted, 0);
        this.activity.handler.sendMessage(msg);
    }
}
