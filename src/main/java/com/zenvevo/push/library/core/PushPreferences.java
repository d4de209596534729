/*
 * Backs PushRepository with the "push_service" preferences file, plus AppRegistry for app models
 * and MessageStore for received messages. Getters return "" or 0 when a key is absent, and each
 * setter commits at once.
 */
package com.zenvevo.push.library.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevo.push.library.core.connection.PushRepository;
import com.zenvevo.push.library.core.model.PushMsg;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.prefs.MessageStore;

class PushPreferences implements PushRepository {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    PushPreferences(Context context) {
        prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public String getAppId() {
        // Reads the key that PushSettings.setAppId writes.
        return prefs.getString("external_app_id", "");
    }

    @Override
    public String getAlias() {
        // Reads "external_app_key", the key PushSettings.setAppKey writes.
        return prefs.getString("external_app_key", "");
    }

    @Override
    public String getToken() {
        return prefs.getString("external_udid", "");
    }

    @Override
    public long getTimestamp() {
        return prefs.getLong("last_load_time", 0L);
    }

    @Override
    public void setTimestamp(long timestamp) {
        editor.putLong("last_load_time", timestamp);
        editor.commit();
    }

    @Override
    public void setAlias(String alias) {
        // Writes "external_udid", the same key getToken reads.
        editor.putString("external_udid", alias);
        editor.commit();
    }

    @Override
    public String getMsgId() {
        return prefs.getString("external_reg_key", "");
    }

    @Override
    public void setAppId(String appId) {
        // Writes "external_reg_key", the same key getMsgId reads.
        editor.putString("external_reg_key", appId);
        editor.commit();
    }

    @Override
    public int getRetryCount() {
        return prefs.getInt("service_load_count", 0);
    }

    @Override
    public void setStatus(int status) {
        // Shares "service_load_count" with getRetryCount, so a stored status is returned as the
        // retry count.
        editor.putInt("service_load_count", status);
        editor.commit();
    }

    @Override
    public boolean isDeliveryPending() {
        // True only after clear has stored "1"; no method shown here resets the flag.
        return "1".equals(prefs.getString("udid_dirty_check", ""));
    }

    @Override
    public void clear() {
        editor.putString("udid_dirty_check", "1");
        editor.commit();
    }


    @Override
    public AppModel findApp(String appId) {
        return AppRegistry.getInstance().findAppById(appId);
    }

    @Override
    public boolean saveApp(AppModel app) {
        return AppRegistry.getInstance().saveApp(app);
    }

    @Override
    public boolean hasAlias(String appId) {
        // Removes the app from AppRegistry and returns that call's result.
        return AppRegistry.getInstance().removeApp(appId);
    }



    @Override
    public boolean saveMsg(PushMsg message) {
        return MessageStore.getInstance().saveMessage(message);
    }


    @Override
    public boolean hasTopic(String msgId) {
        // CommandInterpreter uses this to skip messages whose id is already stored.
        return MessageStore.getInstance().containsMessage(msgId);
    }

}
