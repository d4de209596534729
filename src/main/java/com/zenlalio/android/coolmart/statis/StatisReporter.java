/*
 * Builds string-keyed parameter maps for launch, download, update, install and error reporting,
 * and hands each map to StatisSender. Some reports go out as a numbered action with the app id.
 * Others go out as an event with a long id, a label, an app id and the map. Download reports pass
 * through reportDownloadWithNet into reportUpdate, so downloads and updates share action 11 and
 * one key set. Some event methods swallow every exception, while others let failures reach the
 * caller.
 */
package com.zenlalio.android.coolmart.statis;

import android.content.Context;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import java.util.HashMap;

/**
 * 应用内数据采集的数据统计入口
 */
public class StatisReporter {
    public final static void reportLaunch(Context context, String appId,
                                          String launchType, boolean push) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("Launchtype", launchType);
        if (push) {
            // Push launches add the stored push_id, or an empty string when none is saved;
            // non-push launches omit the pushId key.
            String pushId = PrefUtils.getString("push_id", "");
            param.put("pushId", pushId);
        }
        StatisSender.sendAction(context, 29, appId, param);
    }

    public static void reportDownload(Context context, String downloadType,
                                      String pid, String appName, String appId,
                                      long pkgSize) {
        // Fixes the network type to "401" for plain download reports.
        reportDownloadWithNet(context, downloadType, pid, appName, appId,
                "401", pkgSize);
    }

    public static void reportDownloadWithNet(Context context,
                                             String downloadType, String pid, String appName, String appId,
                                             String nettype, long pkgSize) {
        // String concatenation turns the size into a decimal string, so 2048L is sent as "2048"
        // under pkgSize.
        reportUpdate(context, downloadType, pid, appName, appId, nettype,
                pkgSize + "");
    }

    public static void reportUpdate(Context context, String updateType,
                                    String pid, String appName, String appId, String nettype,
                                    String pkgSize) {
        HashMap<String, String> param = new HashMap<String, String>();

        // The download type also lands under Updatetype, so downloads and updates carry the same
        // keys.
        param.put("Updatetype", updateType);
        param.put("Pid", pid);
        param.put("Pkg", appName);
        param.put("Nettype", nettype);
        param.put("pkgSize", pkgSize);
        StatisSender.sendAction(context, 11, appId, param);
    }

    public static void reportDownloadError(Context context, String pid,
                                           String appName, String appId, String msg) {
        // Any exception from building or sending is swallowed, so a failed error report never
        // reaches the caller; reportFinishInstall and reportInstallError do the same.
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("error_msg", msg);
            param.put("Pid", pid);
            param.put("Pkg", appName);
            StatisSender.sendEvent(context, 101200100015L,
                    "error_msg", appId, param);
        } catch (Exception e) {
        }

    }

    public static void reportInstallStatus(Context context,
                                           String installStatus, String pid, String appName, String appId) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("Installstatus", installStatus);
        param.put("Pid", pid);
        param.put("Pkg", appName);
        // This call is not guarded, so any exception from StatisSender reaches the caller.
        StatisSender.sendAction(context, 13, appId, param);
    }

    // finish install

    public static void reportFinishInstall(Context context, String pid,
                                           String appName, String appId, String status) {
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("FinishInstall", status);
            param.put("Pid", pid);
            param.put("Pkg", appName);
            StatisSender.sendEvent(context, 101200100003L,
                    "FinishInstall", appId, param);
        } catch (Exception e) {
        }

    }

    public static void reportInstallError(Context context, String pid,
                                          String appName, String appId, String msg) {
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("error_msg", msg);
            param.put("Pid", pid);
            param.put("Pkg", appName);
            StatisSender.sendEvent(context,
                    101200100014L, "error_msg",
                    appId, param);
        } catch (Exception e) {
        }

    }


    /**
     * 下载的实时统计
     */
    public static void reportDownloadMessage(Context context, String appId, String msg) {

        HashMap<String, String> param = new HashMap<String, String>();

        param.put("dl_msg", msg);
        // This event is not wrapped in try, so failures reach the caller.
        StatisSender.sendEvent(context, 101200100016L, "dl_msg", appId, param);
    }

    //实名认证下载统计
    public static void reportRealNameDownload(Context context, String appType, String appName) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("packageName", appName);
        param.put("type", appType);

        // The label string is passed twice: as the label and in the app id position. appName is
        // stored under packageName rather than Pkg.
        StatisSender.sendEvent(context, 101200100019L,
                "real_name_download_report", "real_name_download_report", param);
    }
}
