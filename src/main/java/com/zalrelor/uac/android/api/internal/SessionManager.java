package com.zalrelor.uac.android.api.internal;

import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.Token;

import java.util.List;

/** The account session web API: sessions from tokens, the devices of an account and their push client ids. */
public interface SessionManager {
    int getSession(Token token, Handler handler, OnSessionListener listener);

    int refreshSession(String session, String password, Handler handler, OnSessionListener listener);

    int destroySession(String session, String password, Handler handler, OnResultListener listener);

    int getToken(String session, Handler handler, OnTokenListener listener);

    int authenticate(String session, Handler handler, OnResultListener listener);

    int getDeviceList(String session, Handler handler, OnDeviceListListener listener);

    int unbindDevice(String session, String password, String deviceId, Handler handler, OnResultListener listener);

    int putClientId(String openId, String clientId, Handler handler, OnResultListener listener);

    int removeClientId(String openId, String clientId, Handler handler, OnResultListener listener);

    interface OnErrorListener {
        void onError(ErrInfo error);
    }

    interface OnSessionListener extends OnErrorListener {
        void onResult(String session);
    }

    interface OnTokenListener extends OnErrorListener {
        void onResult(Token token);
    }

    interface OnDeviceListListener extends OnErrorListener {
        void onResult(List<Bundle> devices);
    }

    interface OnResultListener extends OnErrorListener {
        void onSuccess();
    }
}
