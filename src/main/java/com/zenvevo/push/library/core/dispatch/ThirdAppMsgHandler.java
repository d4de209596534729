/*
 * Turns a decoded pass-through push into a ThirdPushMsg and broadcasts it to the package of the
 * app registered for the message's AppID. One shared handler is created lazily through
 * InstanceHolder. handleMsg2 drops the message, with a log line, when the message is null or its
 * AppID has no registration.
 */
package com.zenvevo.push.library.core.dispatch;

import com.zenvevo.push.library.client.ThirdPushMsg;
import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.core.model.PushMsgData;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.util.PushLog;

/**
 * 处理第三方普通自定义推送
 */
public class ThirdAppMsgHandler implements MsgHandler {
    private ThirdAppMsgHandler() {
    }

    /**
     * Returns the single instance held by InstanceHolder, which is created when that holder class
     * is first initialized.
     */
    public static ThirdAppMsgHandler getInstance() {
        return ThirdAppMsgHandler.InstanceHolder.instance;
    }

    @Override
    public void handleMsg2(PushMsgData pushMsgModel, String msgID) {
        if (pushMsgModel == null) {
            PushLog.e("PushS.ThirdApp", ".handleMsg() null");
            return;
        }
        PushLog.d("PushS.ThirdApp", ".handleMsg() appid:" + pushMsgModel.AppID);
        AppModel appData = AppRegistry.getInstance().findAppById(pushMsgModel.AppID);
        if (appData == null) {
            PushLog.e("PushS.ThirdApp", ".handleMsg() appRegisterModel is null");
            return;
        }
        PushLog.d("PushS.ThirdApp", ".handleMsg() mPkgName: " + appData.mPkgName);
        String body = pushMsgModel.Body;
        PushLog.d("PushS.ThirdApp", ".handleMsg()" + body);

        ThirdPushMsg thirdPushMsg = new ThirdPushMsg();
        // A missing body becomes an empty string, so the receiving app always gets a non-null
        // mPassThroughData.
        if (body == null) {
            thirdPushMsg.mPassThroughData = "";
        } else {
            thirdPushMsg.mPassThroughData = body;
        }
        thirdPushMsg.mMsgID = msgID;
        BroadcastSender.sendMessage(PushContext.getInstance().getContext(), appData.mPkgName, thirdPushMsg);
    }


    private static class InstanceHolder {
        private static ThirdAppMsgHandler instance = new ThirdAppMsgHandler();
    }
}
