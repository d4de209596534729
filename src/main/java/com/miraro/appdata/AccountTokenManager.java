package com.miraro.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.android.coolmart.MainApplication;

/**
 * Keeps the account service token the sign-in bridge got from the account SDK, so a later sign-in
 * can reuse it until the server calls it invalid.
 */
public class AccountTokenManager {
    private static final String PREFS = "account_token";
    private static AccountTokenManager instance;

    public static synchronized AccountTokenManager getInstance() {
        if (instance == null) {
            instance = new AccountTokenManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MainApplication.getCoolmartApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * isLocal tells a token from this app's own (SMS) login apart from one of the system account.
     */
    public void saveServiceInfo(CPServiceInfo serviceInfo, boolean isLocal) {
        if (serviceInfo == null) {
            return;
        }
        prefs().edit()
                .putString("token", serviceInfo.getServiceToken())
                .putString("coolId", serviceInfo.getCoolId())
                .putString("userTel", serviceInfo.getUserTel())
                .putBoolean("isLocal", isLocal)
                .apply();
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public boolean isTokenValid() {
        return !TextUtils.isEmpty(getToken());
    }

    public void clearToken() {
        prefs().edit().clear().apply();
    }
}
