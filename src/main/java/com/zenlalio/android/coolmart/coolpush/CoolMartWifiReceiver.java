/*
 * Answers a status query broadcast by sending back whether automatic updates over Wi-Fi are on.
 * The reply is an int extra "status" of 1 or 0, addressed to one fixed package.
 */
package com.zenlalio.android.coolmart.coolpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenlalio.android.coolmart.manage.UpdateSettings;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.android.coolmart.MainApplication;

/**
 * 默认自动更新广播的接收者，用于接收coolclean发送的获取在WLAN下是否自动更新状态的广播
 */
public class CoolMartWifiReceiver extends BroadcastReceiver {
    /**
     * From Android 8.0, implicit broadcasts no longer reach most manifest receivers. The intent is
     * therefore addressed to the package, and FLAG_INCLUDE_STOPPED_PACKAGES lets it reach an app
     * in the stopped state.
     */
    private static Intent createIntent(String action, String packagename) {
        Intent intent = new Intent(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 同时投递给后台的接收者
            intent.addFlags(0x01000000);
            intent.setPackage(packagename);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        return intent;
    }

    /**
     * 返回自动更新开关的状态
     */
    public static void replyWifiStatus() {
        boolean isAutoUpdate = UpdateSettings.isAutoUpdateWifi();
        LogUtils.debug("CoolMartWifiReceiver", "replyWifiStatusBroadcast autoUpdate:" + isAutoUpdate);
        Intent intentAutoUpdate = createIntent("com.zenlalio.android.coolmart.update.wifi.status", "com.miraro.coolclean");
        if (isAutoUpdate) {
            intentAutoUpdate.putExtra("status", 1);
        } else {
            intentAutoUpdate.putExtra("status", 0);
        }
        // Sent through the application context, so any caller can trigger a reply without passing
        // a Context.
        MainApplication.getCoolmartApplication().sendBroadcast(intentAutoUpdate);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent yields a placeholder action that matches nothing, so no reply is sent.
        String action = intent == null ? "unknow" : intent.getAction();
        LogUtils.debug("CoolMartWifiReceiver", "onReceive\uff1aaction:" + action);
        if ("com.miraro.coolclean.update.status".equals(action)) {
            replyWifiStatus();
        }
    }
}
