/*
 * Starts and stops the push service for the host app. initialize reads appid, appkey and appsecret
 * from the app's manifest metadata, adds device and package details, and sends them to
 * SdkMainService as an init request through startService; it then marks the app logged in and
 * binds the service. uninitialize2 acts only while that login flag is set: it clears the flag,
 * unbinds if a bind succeeded, and sends an uninit request. Both methods hand their work to
 * TaskRunner.runTask; serviceBound and pushService are written there and in the connection
 * callbacks.
 */
package com.miraro.push2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import com.miraro.log.Logger2;
import com.miraro.util.DeviceInfo;
import com.miraro.sdk.SdkMainService;
import com.miraro.sdk.TaskRunner;
import com.miraro.sdk.SdkUtils2;
import com.miraro.sdk.aidl.PushMainService;
import com.miraro.sdk.provider.PushExtraKeys;

/**
 * 推送服务管理类。用于控制推送服务的初始化。
 */
public final class PushManager
{
	/**
	 * Binder proxy set on connect; null before that, after a disconnect and after uninitialize2
	 * unbinds.
	 */
	private PushMainService pushService = null;
    private ServiceConnection serviceConnection = new PushServiceConnection();
    /**
     * True once a bindService call has returned true and until uninitialize2 unbinds; it decides
     * whether unbindService is called.
     */
    private volatile boolean serviceBound = false;

    private PushManager()
    {
    }

    /**
     * The JVM initializes the holder class on first access, so INSTANCE is created lazily and only
     * once.
     */
    private static class SingletonHolder {
        private static PushManager INSTANCE = new PushManager();
    }

    private static PushManager instance = null;

    public static PushManager getInstance()
    {
        // Caches the holder's object; both references point to the same manager.
        if (instance == null) {
            instance = SingletonHolder.INSTANCE;
        }
        return instance;
    }

    public void initialize(final Context context)
    {
        if (context == null) {
            return;
        }

        TaskRunner.runTask(new Runnable() {
            public void run()
            {
                try {
                    String pkgName = context.getPackageName();
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(pkgName,
                            PackageManager.GET_META_DATA);
                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                    // Without manifest metadata no request is sent and no bind happens.
                    if ((ai.metaData == null) || (pi == null))
                    {
                        return;
                    }

                    // A missing key becomes a null extra instead of stopping the request.
                    String appid = (ai.metaData.get("appid") != null) ? ai.metaData
                            .get("appid").toString() : null;
                    String appkey = (ai.metaData.get("appkey") != null) ? ai.metaData
                            .get("appkey").toString() : null;
                    String appsecret = (ai.metaData.get("appsecret") != null) ? ai.metaData
                            .get("appsecret").toString() : null;

                    Intent msgIntent = new Intent(context,
                            SdkMainService.class);

                    Bundle data = new Bundle();
                    data.putString("method", "com.android.coolpush.action.PUSH_INIT");
                    data.putString(PushExtraKeys.APP_ID.toString(), appid);
                    data.putString(PushExtraKeys.APP_KEY.toString(), appkey);
                    data.putString(PushExtraKeys.APP_SECRET.toString(), appsecret);
                    data.putString(PushExtraKeys.DEVICE_ID.toString(), DeviceInfo.getDeviceId(context));
                    data.putString(PushExtraKeys.DEVICE_MODEL.toString(), DeviceInfo.getDeviceModel());
                    data.putString(PushExtraKeys.PACKAGE_NAME.toString(), pkgName);
                    data.putCharSequence(PushExtraKeys.APP_LABEL.toString(), ai.loadLabel(pm));
                    // versionCode is sent as text, so 12 becomes "12".
                    data.putString(PushExtraKeys.VERSION_CODE.toString(), ""
                            + pi.versionCode);
                    data.putString(PushExtraKeys.VERSION_NAME.toString(), pi.versionName);

                    msgIntent.putExtras(data);
                    // Set before the service starts; uninitialize2 reads this flag to decide
                    // whether to do anything.
                    SdkUtils2.setLoggedIn(context, true);
                    context.getApplicationContext().startService(msgIntent);

                    // The OR keeps true from an earlier successful bind even if this one fails, so
                    // uninitialize2 still unbinds it.
                    serviceBound = bindPushService(context, serviceConnection) || serviceBound;
                } catch (PackageManager.NameNotFoundException e) {
                    // Failures are only logged through Logger2.info, which writes only after
                    // Logger2 has been initialized and enabled.
                    Logger2.info("PushManager  initialize()-->NameNotFoundException:" + e.getMessage());
                } catch (Exception e) {
                    Logger2.info("PushManager  initialize()-->Exception:" + e.getMessage());
                } catch (Throwable e) {
                    Logger2.info("PushManager  initialize()-->Throwable:" + e.getMessage());
                }
            }
        }
                , context);
    }

    public void uninitialize2(final Context context)
    {
        if (context == null) {
            return;
        }

        // Logged before the task runs, so it appears even when the app is not logged in.
        Logger2.info("PushManager  uninitialize()-->pkgName:" + context.getPackageName());

        TaskRunner.runTask(new Runnable() {
            public void run()
            {
                // When the stored flag is false, the call ends without unbinding or sending the
                // uninit request.
                if (!SdkUtils2.isLoggedIn(context)) {
                    Logger2.info("PushManager  uninitialize()-->isLogin false");
                    return;
                }
                SdkUtils2.setLoggedIn(context, false);
                Logger2.info("PushManager  uninitialize()-->setLoginState false");

                // Unbinds whenever a bind succeeded, whether the connection is pending,
                // connected or disconnected.
                if (serviceBound)
                {
                    // Unbinds through the application context, the same context bindPushService
                    // binds with.
                    context.getApplicationContext().unbindService(
                            serviceConnection);
                    serviceBound = false;

                    // The proxy is dropped here as well as in onServiceDisconnected.
                    pushService = null;
                }

                Intent msgIntent = new Intent(context, SdkMainService.class);
                Bundle data = new Bundle();
                // The uninit request carries only the method and the package name.
                data.putString("method", "com.android.coolpush.action.PUSH_UNINIT");
                data.putString(PushExtraKeys.PACKAGE_NAME.toString(), context.getPackageName());

                msgIntent.putExtras(data);
                context.getApplicationContext().startService(msgIntent);
            }
        }
                , context);
    }

    /**
     * Returns bindService's result, or false when either argument is null; the service is bound
     * through the application context with its class name as the intent action.
     */
    private boolean bindPushService(Context ctx, ServiceConnection conn)
    {
        if ((ctx == null) || (conn == null)) {
            return false;
        }
        boolean result = false;

        Intent bindIntent = new Intent(ctx
                .getApplicationContext(),
                SdkMainService.class);
        bindIntent.setAction(SdkMainService.class.getName());
        // Binding also creates the service if it is not running.
        result = ctx.getApplicationContext().bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);

        return result;
    }

    /**
     * A non-static inner class, so its callbacks write the enclosing manager's pushService.
     */
    private final class PushServiceConnection
            implements ServiceConnection
    {

        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            // Set on connect and cleared on disconnect.
            pushService = PushMainService.PushMainServiceStub
                    .asInterface(binder);
        }

        public void onServiceDisconnected(ComponentName name) {
            pushService = null;
        }
    }


}
