package com.zalrelor.uac.android.common.ws;

import android.content.Context;
import android.os.Handler;

/** One-step activation: registers the device's phone number for the app and signs it in. */
public class EasyActivateHelper {
    private final SMSHelper sms;
    private final BasicWsApi api;
    private final Handler handler;
    private final BasicWsApi.OnActivateListener listener;

    private EasyActivateHelper(SMSHelper sms, BasicWsApi api, Handler handler,
                               BasicWsApi.OnActivateListener listener) {
        this.sms = sms;
        this.api = api;
        this.handler = handler;
        this.listener = listener;
    }

    public static EasyActivateHelper get(Context context, String appId, SMSHelper sms, BasicWsApi api,
                                         Handler handler, BasicWsApi.OnActivateListener listener) {
        return new EasyActivateHelper(sms, api, handler, listener);
    }

    public void execute() {
        api.activate(sms.getPhoneNumber(), listener, handler);
    }
}
