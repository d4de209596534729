/*
 * Binds to an external device-identifier service and forwards id queries to it, keeping all state
 * in static fields shared by every caller. init queues the caller's callback and either binds or,
 * if already bound, notifies the queue at once. Each getter returns the service's answer only when
 * both service and context are set, and returns an empty string or false when either is null or
 * the remote call throws RemoteException. Nothing in this class assigns service or sets bound to
 * true; both are package-visible, and until they are set every getter returns its empty default
 * and each init call binds again.
 */
package com.miraro.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.miraro.appdata.IDeviceIdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeviceIdManager {

    /**
     * Set through DEBUG; when true, init and every getter write to the "deviceidsdk" log tag.
     */
    static boolean debug = false;
    /**
     * Pending IDeviceIdCallback objects, read and changed only while holding lock.
     */
    private static List callbacks = new ArrayList();
    static IDeviceIdService service;
    private static Object lock = new Object();
    /**
     * One shared connection, so unbindService receives the same object that bindService
     * registered.
     */
    private static ServiceConnection connection = new DeviceIdServiceConnection();
    /**
     * Set by init to the application context rather than the caller's, so an Activity passed to
     * init is not retained; getters and unbind require it non-null.
     */
    static Context context;
    static boolean bound;

    public static void DEBUG(boolean b) {
        debug = b;
    }

    public static String SDK_VERSION() {
        return "1.0.8";
    }

    // Delivers the current OAID to every pending callback, then forgets them.
    static void notifyCallbacks() {
        // callbacks is never reassigned in this class, so this check always passes.
        if (callbacks != null) {
            synchronized (lock) {
                // Each callback triggers its own getOAID remote call; if the service is not yet
                // set, every callback receives an empty string.
                for (int i = 0; i < callbacks.size(); i++) {
                    ((IDeviceIdCallback) callbacks.get(i)).onObtainSuccess(getOAID());
                }
                // Clearing makes each queued callback fire once; a caller wanting another
                // notification must call init again.
                callbacks.clear();
            }
        }
    }

    public static String getAAID() {

        if (service != null && context != null) {
            try {
                String s = service.getAAID(context.getPackageName());
                if (debug) {
                    Log.d("deviceidsdk", "from server : aaid=" + s);
                }
                return s;
            } catch (RemoteException e) {
                // A failed remote call returns the same empty string as being unbound, so callers
                // cannot tell the two cases apart.
                return "";
            }
        }

        return "";
    }

    /**
     * Unlike the per-app id queries, this one sends no package name to the service.
     */
    public static String getCoolOsVersion() {

        if (service != null && context != null) {
            try {
                String s = service.getCoolOsVersion();
                if (debug) {
                    Log.d("deviceidsdk", "from server : coolos_ver=" + s);
                }
                return s;
            } catch (RemoteException e) {
                return "";
            }
        }

        return "";
    }

    public static String getIMEI() {

        if (service != null && context != null) {
            try {
                String s = service.getIMEI(context.getPackageName());
                if (debug) {
                    Log.d("deviceidsdk", "from server : imei =" + s);
                }
                return s;
            } catch (RemoteException e) {
                return "";
            }
        }

        return "";
    }

    public static String getOAID() {

        if (service != null && context != null) {
            try {
                String oaid = service.getOAID(context.getPackageName());
                if (debug) {
                    Log.d("deviceidsdk", "from server : oaid =" + oaid);
                }
                return oaid;
            } catch (RemoteException e) {
                return "";
            }
        }

        return "";
    }

    public static String getUDID() {

        if (service != null && context != null) {
            try {
                String s = service.getUDID(context.getPackageName());
                if (debug) {
                    Log.d("deviceidsdk", "from server : udid =" + s);
                }
                return s;


            } catch (RemoteException e) {
                return "";
            }
        }

        return "";
    }

    public static String getVAID() {

        if (service != null && context != null) {
            try {
                String s = service.getVAID(context.getPackageName());
                if (debug) {
                    Log.d("deviceidsdk", "from server : vaid =" + s);
                }
                return s;
            } catch (RemoteException e) {
                return "";
            }
        }

        return "";
    }

    public static void init(Context context, IDeviceIdCallback callback) {

        if (debug) {
            Log.d("deviceidsdk", "sdk_version:" + SDK_VERSION());
        }

        // Checked after the version log but before the queue or binding is touched, so a null
        // context changes no state.
        Objects.requireNonNull(context, "Context must not null");

        synchronized (lock) {

            // contains compares with equals, so the same callback passed twice before notification
            // is queued only once.
            if (!callbacks.contains(callback)) {
                if (DeviceIdManager.debug) {
                    Log.d("deviceidsdk", "add callback:" + callback);
                }
                callbacks.add(callback);
            }
        }

        // While bound stays false, every init call issues another bindService with the same
        // connection.
        if (!bound) {

            // context is replaced only on this path; once bound, a later init keeps the earlier
            // application context.
            DeviceIdManager.context = context.getApplicationContext();

            Intent i = new Intent();

            // The explicit component means the ids can only come from DeviceIdService in
            // com.miraro.deviceidsupport.
            ComponentName componentName = new ComponentName("com.miraro.deviceidsupport",
                    "com.miraro.deviceidsupport.DeviceIdService");

            i.setComponent(componentName);

            // Callbacks are notified once the connection reports the service as bound.
            DeviceIdManager.context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        } else {
            // Already bound: this notifies the new callback along with any queued earlier.
            notifyCallbacks();
        }

    }

    public static boolean isCoolOs() {

        if (service != null && context != null) {
            try {
                boolean iscoolos = service.isCoolOs();
                if (DeviceIdManager.debug) {
                    Log.d("deviceidsdk", "from server : iscoolos=" + iscoolos);
                }
                return iscoolos;
            } catch (RemoteException e) {
                // Both a failed remote call and being unbound report false, the same as a
                // non-CoolOs answer.
                return false;
            }
        }

        return false;
    }

    public static void unbind() {

        // Does nothing until init has set context and bound is true; resetting bound lets the next
        // init bind again, while service and context are left as they are.
        if (context != null && connection != null && bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

}
