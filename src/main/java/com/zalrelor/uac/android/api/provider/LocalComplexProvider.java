package com.zalrelor.uac.android.api.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrelor.uac.android.common.provider.BasicProvider;
import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.provider.SettingsProvider;
import com.zalrelor.uac.android.common.provider.SystemAccountProvider;

/**
 * The app's sign-in store: each app's ticket in the app's preferences; the device's refresh ticket in the system
 * account, else in the shared setting.
 */
public class LocalComplexProvider extends BasicProvider {
    private static LocalComplexProvider provider;
    private final Context context;

    private LocalComplexProvider(Context context) {
        this.context = context;
    }

    public static synchronized LocalComplexProvider get(Context ctx) {
        if (provider == null) {
            provider = new LocalComplexProvider(ctx.getApplicationContext());
        }
        return provider;
    }

    private SharedPreferences tickets() {
        return context.getSharedPreferences("uac_tkt", Context.MODE_PRIVATE);
    }

    @Override
    public String getTKT(String appId) {
        return tickets().getString(appId, null);
    }

    public void putTKT(String appId, String tkt) {
        tickets().edit().putString(appId, tkt).apply();
    }

    public void clearTKT(String appId) {
        tickets().edit().remove(appId).apply();
    }

    private Provider system() {
        return SystemAccountProvider.get(context);
    }

    @Override
    public RTKTEntity getRTKT() {
        RTKTEntity rtkt = system().getRTKT();
        return rtkt != null ? rtkt : SettingsProvider.get(context).getRTKT();
    }

    @Override
    public boolean putRTKT(RTKTEntity rtkt) {
        return system().putRTKT(rtkt);
    }

    @Override
    public boolean clearRTKT() {
        return system().clearRTKT() & SettingsProvider.get(context).clearRTKT();
    }

    @Override
    public boolean updatePwd(String user, String pwd) {
        return system().updatePwd(user, pwd);
    }

    @Override
    public boolean updateUser(String oldUser, String newUser) {
        return system().updateUser(oldUser, newUser);
    }
}
