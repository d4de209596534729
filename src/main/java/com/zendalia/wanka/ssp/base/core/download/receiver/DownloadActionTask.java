/*
 * Runnable that carries out one received download broadcast. It reads the intent's action and
 * looks up the task for the download_url extra through the DownloadManager2 singleton. It then
 * routes the action to the matching manager call: pause, continue, install, cancel, open app,
 * package installed or connectivity resume. Actions not listed fall through the switch and are
 * only logged.
 */
package com.zendalia.wanka.ssp.base.core.download.receiver;

import android.content.Context;
import android.content.Intent;

import com.zendalia.wanka.ssp.base.core.download.DownloadManager2;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.util.Logger2;

class DownloadActionTask implements Runnable {

    final DownloadReceiver receiver;
    final Intent intent;
    final Context context;

    DownloadActionTask(DownloadReceiver rev, Intent intent, Context context) {
        this.receiver = rev;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        String url = intent.getStringExtra("download_url");
        // This lookup runs before the switch for every action, including ones that never use the
        // task.
        DownloadTask task = DownloadManager2.getInstance(context).findTaskByUrl(url);
        // Switching on a String throws NullPointerException when the intent has no action, so a
        // non-null action is a precondition.
        switch (action) {
            case "com.asdk.download.action.ACTION_DOWNLOAD_PAUSE":
                //暂停下载
                DownloadManager2.getInstance(context).pauseTask(task);
                break;
            case "com.asdk.download.action.ACTION_DOWNLOAD_CONTINUE":
                //继续下载
                DownloadManager2.getInstance(context).startDownload(task);
                break;
            case "com.asdk.download.action.ACTION_DOWNLOAD_INSTALL":
                //安装
                DownloadManager2.getInstance(context).installApk(task);
                break;
            case Intent.ACTION_PACKAGE_ADDED:
                // A package-added broadcast carries a package: URI as its data, so the
                // scheme-specific part is the installed package name.
                String pkg = intent.getData().getSchemeSpecificPart();
                DownloadManager2.getInstance(context).onPackageInstalled(pkg);
                break;
            case "com.asdk.download.action.ACTION_DOWNLOAD_OPEN":
                //启动程序
                String pkgName = intent.getStringExtra("package_name");
                // This falls back to -1 when the intent has no notification_id extra.
                int notificationId = intent.getIntExtra("notification_id", -1);
                DownloadManager2.getInstance(context).launchApp(pkgName, notificationId);
                break;
            case "com.asdk.download.action.ACTION_CANCEL_DOWNLOAD":
                DownloadManager2.getInstance(context).cancelTask(task);
                break;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                DownloadManager2.getInstance(context).resumePending(true);
                break;
        }

        Logger2.debug("DownloadReceiver Action   :  " + action);
    }
}
