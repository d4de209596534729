package com.zenlalio.android.coolmart.jsbridge;

import com.google.gson.Gson;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.jsbridge.beans.AppsList;
import com.zenlalio.android.coolmart.jsbridge.beans.ClientParam;
import com.zenlalio.android.coolmart.webview.jsbridge.beans.AppInfo;

/**
 * 页面的 checkAppStatus 调用：data 为 {"list":[应用...]}，逐个填入安装和下载状态后原样返回
 */
public class AppStatusHandler implements JsResponseCallback {

    @Override
    public void onResult(String data, JsCallback function) {
        AppsList apps = null;
        try {
            apps = new Gson().fromJson(data, AppsList.class);
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
        if (apps == null || apps.list == null) {
            function.onCallback(ClientParam.REQUEST_ERROR, null);
            return;
        }
        AppStatusChecker checker = new AppStatusChecker();
        for (AppInfo app : apps.list) {
            checker.checkStatus(app);
        }
        checker.release();
        function.onCallback(ClientParam.REQUEST_OK, apps);
    }
}
