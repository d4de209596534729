/*
 * Keeps the app's push credentials and an opt-out flag in the "push_service" preferences file that
 * PushPreferences also reads; for example, setAppId writes "external_app_id", which
 * PushPreferences.getAppId returns. The single instance is built from the first context passed to
 * getInstance, and each setter commits at once.
 */
package com.zenvevo.push.library.client;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSettings {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PushSettings(Context context) {
        prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PushSettings getInstance(Context context) {
        return PushSettings.SettingsHolder.getInstance(context);
    }

    public void setRegKey(String k) {
        editor.putString("external_reg_key", k);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public void setAppId(String k) {
        editor.putString("external_app_id", k);
        editor.commit();
    }
    public void setUdid(String k) {
        editor.putString("external_udid", k);
        editor.commit();
    }

    public void setAppKey(String k) {
        editor.putString("external_app_key", k);
        editor.commit();
    }

    /**
     * Defaults to false, so push counts as enabled until setPushDisabled(true) is stored.
     */
    public boolean isPushDisabled() {
        return prefs.getBoolean("external_disable_push", false);
    }

    public void setPushDisabled(boolean b) {
        editor.putBoolean("external_disable_push", b);
        editor.commit();
    }

    private static class SettingsHolder {
        private static PushSettings instance;

        /**
         * Creates the instance on the first call only; contexts passed on later calls are ignored.
         */
        public static PushSettings getInstance(Context c){
            if(instance == null){
                instance = new PushSettings(c);
            }
            return instance;
        }
    }
}
