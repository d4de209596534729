/*
 * Handles a logout broadcast by reading the saved app id from the "loginappinfo" preferences and
 * checking that the provider holds a valid ticket for it. Only then, and only for the
 * "com.zalrelor.uac.LOGOUT" action, does it ask Zalrelor2 to log that app out, logging and
 * swallowing any exception.
 */
package com.zalrelor.uac.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrelor.uac.android.api.internal.Zalrelor2;
import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.TKTEntity;
import com.zalrelor.uac.android.common.util.LOG;

public class LoginStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "LoginStatusReceiver";


    /**
     * These fields are overwritten on every onReceive call and are not read between broadcasts.
     */
    private String appId;
    private Zalrelor2 mZalrelor = null;
    private Provider provider;

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.d(TAG, "Received the logout broadcast");
        provider = LocalComplexProvider.get(context);
        // A missing appid becomes the empty string, which still goes to getTKT.
        appId = context.getSharedPreferences("loginappinfo", Context.MODE_PRIVATE).getString("appid", "");
        // The receiver returns here, before the action is checked, so any broadcast arriving while
        // the ticket is invalid is ignored.
        if (!TKTEntity.valid(provider.getTKT(appId))) {
            LOG.d(TAG, "The third app has logout");
            return;
        }

        if ("com.zalrelor.uac.LOGOUT".equals(intent.getAction())) {

            try {
                mZalrelor = Zalrelor2.get(context, appId);
                mZalrelor.logout(context, null, null, null);
            } catch (Exception e) {
                LOG.d(TAG, "Logout third app fail reason:"+e.toString());
            }

        }


    }


}
