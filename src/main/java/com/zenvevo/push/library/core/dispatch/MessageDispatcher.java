package com.zenvevo.push.library.core.dispatch;

import android.os.Bundle;

import com.zenvevo.push.library.core.model.PushMsgData;

/**
 * Hands command results and pushed messages on to the apps they are for.
 */
public class MessageDispatcher {
    private final CommandResultListener commandListener = new ThirdAppCommandListener();

    public void dispatchCommandResult(String appId, String command, int code, String message, Bundle extras) {
        commandListener.onCommandResult(appId, command, code, message, extras);
    }

    public void dispatchMessage(PushMsgData data, String msgId) {
        ThirdAppMsgHandler.getInstance().handleMsg2(data, msgId);
    }
}
