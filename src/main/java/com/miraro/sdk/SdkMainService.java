package com.miraro.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.miraro.log.Logger2;
import com.miraro.model.data.ParamKey;
import com.miraro.sdk.provider.PushExtraKeys;
import com.miraro.sdk.receiver.ConnectivityReceiver;
import com.miraro.util.ConfigReader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push service: PushManager starts it with method PUSH_INIT (the app's credentials, kept in its preferences;
 * then connect, register and log in to the push server, and keep the connection with heartbeats) or PUSH_UNINIT
 * (unregister the app), and binds it for PushMainService. XmppManager's tasks run one after another on its executor;
 * heartbeats (each followed by a pull when one is due), reconnections and status checks are scheduled on its
 * handler.
 */
public class SdkMainService extends Service {
    public static final String PUSH_INIT = "com.android.coolpush.action.PUSH_INIT";
    public static final String PUSH_UNINIT = "com.android.coolpush.action.PUSH_UNINIT";
    private static final int MSG_HEARTBEAT = 1;
    private static final int MSG_STATUS_CHECK = 2;
    private static final int MSG_RECONNECT = 3;

    /**
     * One worker thread: the tasks run in the order they are submitted. Once onDestroy has shut it down, a task
     * still submitted (a heartbeat or reconnect posted by a task that was running) is dropped.
     */
    public static final class ExecutorService2 extends ThreadPoolExecutor {
        ExecutorService2() {
            super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
        }
    }

    private final ExecutorService2 executor = new ExecutorService2();
    private SharedPreferences prefs;
    private XmppManager xmppManager;
    private ConnectivityReceiver connectivityReceiver;
    private PullManager pullManager;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    executor.submit(new Runnable() {
                        public void run() {
                            scheduleHeartbeat(getHeartbeatInterval());
                            SdkUtils2.sendHeartbeat(SdkMainService.this, getProperty(ParamKey.CLIENT_ID.toString(), ""));
                            pullManager.pullIfDue();
                        }
                    });
                    break;
                case MSG_STATUS_CHECK:
                    executor.submit(new Runnable() {
                        public void run() {
                            SdkUtils2.sendHeartbeat(SdkMainService.this, getProperty(ParamKey.CLIENT_ID.toString(), ""));
                        }
                    });
                    break;
                case MSG_RECONNECT:
                    xmppManager.reconnect();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.init(getApplicationContext());
        CrashHandler.getInstance().init(getApplicationContext());
        SdkUtils2.setContext(getApplicationContext());
        prefs = getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        xmppManager = new XmppManager(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        pullManager = new PullManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String method = intent == null ? null : intent.getStringExtra("method");
        Logger2.info("SdkMainService onStartCommand()-->method:" + method);
        if (PUSH_INIT.equals(method)) {
            prefs.edit().putString(ParamKey.APP_ID.toString(), intent.getStringExtra(PushExtraKeys.APP_ID.toString()))
                    .putString(ParamKey.APP_KEY.toString(), intent.getStringExtra(PushExtraKeys.APP_KEY.toString()))
                    .putString(ParamKey.APP_SECRET.toString(), intent.getStringExtra(PushExtraKeys.APP_SECRET.toString()))
                    .putString(ParamKey.DEVICE_ID.toString(), intent.getStringExtra(PushExtraKeys.DEVICE_ID.toString()))
                    .putString(ParamKey.DEVICE_TYPE.toString(), intent.getStringExtra(PushExtraKeys.DEVICE_MODEL.toString()))
                    .putString(ParamKey.PACKAGE_NAME.toString(), intent.getStringExtra(PushExtraKeys.PACKAGE_NAME.toString()))
                    .putString(ParamKey.VERSION_CODE.toString(), intent.getStringExtra(PushExtraKeys.VERSION_CODE.toString()))
                    .putString(ParamKey.VERSION_NAME.toString(), intent.getStringExtra(PushExtraKeys.VERSION_NAME.toString()))
                    .putString("mode", "push")
                    .commit();
            xmppManager.login2(0L);
            scheduleHeartbeat(getHeartbeatInterval());
        } else if (PUSH_UNINIT.equals(method)) {
            JSONObject app = new JSONObject();
            try {
                app.put(ParamKey.APP_ID.toString(), getProperty(ParamKey.APP_ID.toString(), ""))
                        .put(ParamKey.APP_KEY.toString(), getProperty(ParamKey.APP_KEY.toString(), ""))
                        .put(ParamKey.CLIENT_ID.toString(), getProperty(ParamKey.CLIENT_ID.toString(), ""))
                        .put(ParamKey.PACKAGE_NAME.toString(), intent.getStringExtra(PushExtraKeys.PACKAGE_NAME.toString()));
            } catch (JSONException e) {
            }
            setProperty("mode", "");
            handler.removeMessages(MSG_HEARTBEAT);
            xmppManager.unregister2(0L, app, SdkUtils2.getVersion());
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SdkStubImpl(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        handler.removeCallbacksAndMessages(null);
        xmppManager.disconnect2(0L);
        executor.shutdown();
        super.onDestroy();
    }

    public ExecutorService2 getExecutor() {
        return executor;
    }

    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    public String getProperty(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public XmppManager getXmppManager() {
        return xmppManager;
    }

    /** The connection's manager (its isAuthenticated is false before any connection). */
    public XmppManager getConnection() {
        return xmppManager;
    }

    /** "push" once an app has initialised the service. */
    public String getMode() {
        return getProperty("mode", null);
    }

    public void scheduleReconnect(long delay) {
        schedule(MSG_RECONNECT, delay);
    }

    public void scheduleHeartbeat(long delay) {
        schedule(MSG_HEARTBEAT, delay);
    }

    public void scheduleStatusCheck(long delay) {
        schedule(MSG_STATUS_CHECK, delay);
    }

    public void cancelReconnect(int what) {
        handler.removeMessages(what);
    }

    private void schedule(int what, long delay) {
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delay);
    }

    private long getHeartbeatInterval() {
        return prefs.getInt("PUSH_KEEP_ALIVE_INTERVAL", ConfigReader.getInt("PUSH_KEEP_ALIVE_INTERVAL", 270000));
    }
}
