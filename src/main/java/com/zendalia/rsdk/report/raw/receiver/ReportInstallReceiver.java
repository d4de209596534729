/*
 * Broadcast receiver that reports each newly added package's name as an install through
 * HjReportClient. The report runs on a background thread, and an empty listener ignores the
 * outcome.
 */
package com.zendalia.rsdk.report.raw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendalia.rsdk.report.HjReportClient;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;

public class ReportInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null || intent.getData() == null){
            return;
        }
        // For a data URI such as package:com.example.app, the scheme-specific part is
        // com.example.app.
        final String packageName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.equals(intent.getAction(),"android.intent.action.PACKAGE_ADDED")){
            //上报包名
            new Thread(new Runnable() {
                @Override
                public void run() {
                   // getInstance may build the client here. The install is sent only if a proxy
                   // was already set up in this process, because reportInstall otherwise does
                   // nothing.
                   HjReportClient cilent=HjReportClient.getInstance(context);
                    cilent.reportInstall(packageName, new IHjReportSuccessListener() {
                        @Override
                        public void onSuccess(int result) {
                        }

                        @Override
                        public void onFaild(int errorCode, String message) {
                        }
                    });
                }
            }).start();
        }
    }
}
