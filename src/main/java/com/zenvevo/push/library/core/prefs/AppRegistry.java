package com.zenvevo.push.library.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenvevo.push.library.core.PushContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps this push service serves, one JSON record per app id in the "push_apps" preferences, so
 * registrations and pending aliases outlive the process.
 */
public class AppRegistry {
    private final Gson gson = new Gson();

    private AppRegistry() {
    }

    public static AppRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private SharedPreferences prefs() {
        return PushContext.getInstance().getContext().getSharedPreferences("push_apps", Context.MODE_PRIVATE);
    }

    /**
     * Null when the app id is unknown.
     */
    public synchronized AppModel findAppById(String appId) {
        String json = appId == null ? null : prefs().getString(appId, null);
        return json == null ? null : gson.fromJson(json, AppModel.class);
    }

    public synchronized boolean saveApp(AppModel app) {
        return prefs().edit().putString(app.appId, gson.toJson(app)).commit();
    }

    public synchronized boolean removeApp(String appId) {
        return prefs().edit().remove(appId).commit();
    }

    public synchronized List<AppModel> apps() {
        List<AppModel> list = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            list.add(gson.fromJson((String) json, AppModel.class));
        }
        return list;
    }

    /**
     * An app of a package. Register state 1 = registered (regId set); alias state 1 = an alias waits
     * to be sent once the app is registered.
     */
    public static class AppModel {
        public String appId;
        public String mPkgName;
        public String regId;
        public String alias;
        public long mTimestamp;
        private int registerState;
        private int aliasState;

        public AppModel(String appId, String pkgName) {
            this.appId = appId;
            this.mPkgName = pkgName;
        }

        public int getRegisterState() {
            return registerState;
        }

        public void setRegisterState(int registerState) {
            this.registerState = registerState;
        }

        public int getAliasState() {
            return aliasState;
        }

        public void setAliasState(int aliasState) {
            this.aliasState = aliasState;
        }
    }

    private static class InstanceHolder {
        private static AppRegistry instance = new AppRegistry();
    }
}
