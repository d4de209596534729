package com.tencent.assistant.component.appdetail.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.intent.IntentKeys;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/**
 * Carries out the detail screen's bar actions for its app: the download button acts on the app's state (download,
 * pause, go on, install, open), comment shows the comment dialog, share sends the app's name and share link; each
 * action done is told to the listener.
 */
public class DownloadBarController {
    private DownloadBarListener listener;
    private SimpleAppModel app;
    private long apkId;
    private boolean commented;
    private Dialog commentDialog;
    private StatInfo statInfo;
    private Bundle extras;
    private Context context;
    private ShareAppModel shareModel;

    public void setListener(DownloadBarListener listener) {
        this.listener = listener;
    }

    public void setData(SimpleAppModel app, long apkId, boolean commented, Dialog commentDialog, StatInfo statInfo,
            Bundle extras, boolean external, byte appStatus, Context context, boolean collected) {
        this.app = app;
        this.apkId = apkId;
        this.commented = commented;
        this.commentDialog = commentDialog;
        this.statInfo = statInfo;
        this.extras = extras;
        this.context = context;
    }

    public void setShareModel(ShareAppModel shareModel) {
        this.shareModel = shareModel;
    }

    /** After the user's comment went through, the bar offers to change it. */
    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public boolean isCommented() {
        return this.commented;
    }

    public SimpleAppModel getApp() {
        return this.app;
    }

    public void download() {
        if (this.app == null) {
            return;
        }
        DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(this.app);
        if (task == null) {
            StatInfo stat = this.statInfo != null ? this.statInfo : new StatInfo(this.apkId, 0, 0, null, 0);
            task = DownloadTask2.create(this.app, stat);
        }
        if (DownloadActionHelper.actOnState(this.app, task) && this.listener != null) {
            this.listener.onDownload();
        }
    }

    public void comment() {
        if (this.commentDialog == null) {
            return;
        }
        this.commentDialog.show();
        if (this.listener != null) {
            this.listener.onComment();
        }
    }

    public void share() {
        if (this.context == null || this.shareModel == null) {
            return;
        }
        String url = this.extras != null ? this.extras.getString(IntentKeys.KEY_SHARE_URL) : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.shareModel.appName);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? this.shareModel.appName : this.shareModel.appName + " " + url);
        Intent chooser = Intent.createChooser(intent, this.shareModel.appName);
        if (!(this.context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(chooser);
        if (this.listener != null) {
            this.listener.onShare();
        }
    }
}
