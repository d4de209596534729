/*
 * Forwards a command result to the app registered under the given app id by broadcasting it to
 * that app's package.
 */
package com.zenvevo.push.library.core.dispatch;

import android.os.Bundle;

import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.util.PushLog;

/**
 * 接收ps返回的第三方app的命令结果
 */
public class ThirdAppCommandListener implements CommandResultListener {
    @Override
    public void onCommandResult(String appId, String command, int code, String message, Bundle extras) {
        AppModel appData = AppRegistry.getInstance().findAppById(appId);
        // An app id with no registered AppModel drops the result after logging, and nothing is
        // broadcast.
        if (appData == null) {
            PushLog.d("PushS.ThirdAppC", ".handleCommand() appRegisterModel is null");
            return;
        }
        BroadcastSender.sendCommandResult(PushContext.getInstance().getContext(), appData.mPkgName, command, code, message, extras);
    }
}
