package com.zenvevo.push.library.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.service.PushService;

/**
 * The app's side of the push service: sends its registration, alias, start, pause and resume to
 * PushService as commands and keeps its settings in PushSettings.
 */
public class PushClient {
    private Context context;

    private PushClient() {
    }

    public static PushClient getInstance() {
        return InstanceHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        PushContext.getInstance().setContext(context);
    }

    public void register(Context context, String appId, String appSecretKey) {
        setContext(context);
        PushSettings.getInstance(context).setAppId(appId);
        PushSettings.getInstance(context).setAppKey(appSecretKey);
        send(PushService.createServiceIntent("com.zenvevo.push.service.PushService.action_app_reg")
                .putExtra("appid", appId).putExtra("pkgName", context.getPackageName()));
    }

    public void start() {
        send(PushService.createServiceIntent("ACTION_CONNECT_SERVER"));
    }

    public void setAlias(String alias) {
        send(PushService.createServiceIntent("com.zenvevo.push.service.PushService.action_set_alias")
                .putExtra("alias", alias).putExtra("appid", appId()).putExtra("pkgName", context().getPackageName()));
    }

    public void pause() {
        PushSettings.getInstance(context()).setPushDisabled(true);
        send(PushService.createServiceIntent("ACTION_DISCONNECT_SERVER"));
    }

    public void resume() {
        PushSettings.getInstance(context()).setPushDisabled(false);
        send(PushService.createServiceIntent("ACTION_CONNECT_SERVER"));
    }

    private void send(Intent intent) {
        context().startService(intent);
    }

    /** The context set here, else the push service's. */
    private Context context() {
        return context != null ? context : PushContext.getInstance().getContext();
    }

    /**
     * The app id given to register, else the one in the meta-data "com.zenvevo.push.APP"
     * (appId#appKey) of this app's push receiver.
     */
    private String appId() {
        Context context = context();
        String appId = context.getSharedPreferences("push_service", Context.MODE_PRIVATE).getString("external_app_id", "");
        if (!appId.isEmpty()) {
            return appId;
        }
        Intent intent = new Intent("action_dispatch_push_message").setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA)) {
            if (info.activityInfo.metaData != null && info.activityInfo.metaData.get("com.zenvevo.push.APP") != null) {
                return String.valueOf(info.activityInfo.metaData.get("com.zenvevo.push.APP")).split("#")[0];
            }
        }
        return appId;
    }

    private static class InstanceHolder {
        private static PushClient instance = new PushClient();
    }
}
