/*
 * Static helpers for the push service: tag binding, heartbeat, login flag storage, package and
 * icon lookup, and a foreground check. Two pieces of static state live here: the context set by
 * setContext, which getPhoneNumber needs, and lastTagTime, which allows one successful tag upload
 * per hour. lastTagTime is held only in memory and starts again from 0 when the process restarts.
 * setTags and sendHeartbeat act on the service's XMPP manager; the other methods work on any
 * Context.
 */
package com.miraro.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.jivesoftware.smack.Netstat;
import com.miraro.log.Logger2;
import com.miraro.util.FileChecksum;
import com.miraro.util.NetworkChecker;
import com.miraro.model.data.ParamKey;
import com.miraro.sdk.aidl.PushSdkNetstat;
import com.miraro.sdk.aidl.PushTag;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkUtils2 {
    private static Context context = null;
    private static String SDK_VER = "1.10.009";
    private static long lastTagTime = 0;

    public static final void setContext(Context ct) {
        context = ct;
    }

    public static final void updateNetstat(PushSdkNetstat status) {
        // Fills the caller's object in place with the current byte counters.
        status.inboundBytes = Netstat.getInBytes();
        status.outboundBytes = Netstat.getOutBytest();
    }

    public static final String getVersion() {
        return SDK_VER;
    }

    /**
     * Returns 0 on success or an unchanged tag set, 20004 for a null service, 20005 for an empty
     * appId or any exception while sending, 20001 for null or more than 30 tags, and 20002 within
     * one hour of the last successful upload.
     */
    public static final int setTags(SdkMainService c, String appId, PushTag[] tags) {
        int code = 20005;
        boolean flag = false;
        long now = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        if (c == null) {
            code = 20004;
        } else if (TextUtils.isEmpty(appId)) {
            code = 20005;
        } else if (tags == null || tags.length > 30) {
            code = 20001;
        } else if (now - lastTagTime < 3600000) {
            code = 20002;
        } else {
            int size = tags.length;
            // Joins names with commas, e.g. tags a and b give "a,b", whose MD5 is the fingerprint
            // compared below.
            for (int i = 0; i < size; i++) {
                sb.append(tags[i].getName());
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            String curTagMD5 = FileChecksum.md5(sb.toString());
            String oldTagMD5 = c.getProperty("tags", "");
            Logger2.info("PushSdk setTag()-->curTagMD5: " + curTagMD5 + ", oldTagMD5: " + oldTagMD5);
            // A matching fingerprint returns 0 without sending and without restarting the hour
            // window, since flag stays false.
            if (curTagMD5.equals(oldTagMD5)) {
                code = 0;
            } else {
                Logger2.info("PushSdk setTag()-->curTagMD5 and oldTagMD5 not equal");
                try {
                    JSONObject tagJSON = new JSONObject();
                    SharedPreferences pref = c.getSharedPreferences();
                    tagJSON.put("appId", appId);
                    tagJSON.put("appKey", pref.getString(ParamKey.APP_KEY.toString(), ""));
                    tagJSON.put("clientId", pref.getString(ParamKey.CLIENT_ID.toString(), ""));
                    tagJSON.put("tag", sb.toString());
                    XmppManager xmppManager = c.getXmppManager();
                    code = xmppManager.getConnection().setTag(tagJSON);
                    if (code == 0) {
                        flag = true;
                    }
                    Logger2.info("PushSdk setTag()-->getConnection().setTag(tagJSON) result: " + code);
                } catch (JSONException e) {
                    Logger2.info("PushSdk setTag()-->JSONException: " + e.getMessage());
                } catch (Exception e) {
                    Logger2.info("PushSdk setTag()-->Exception: " + e.getMessage());
                } catch (Throwable e) {
                    Logger2.info("PushSdk setTag()-->Throwable: " + e.getMessage());
                }
            }
        }
        // Only a send returning 0 stores the new fingerprint and starts the one-hour window.
        if (flag) {
            c.setProperty("tags", FileChecksum.md5(sb.toString()));
            lastTagTime = now;
        }
        Logger2.info("PushSdk setTag()-->result: " + code);
        return code;
    }

    public static void setLogEnabled(boolean enable) {
        Logger2.setEnabled(enable);
    }

    public static String getPhoneNumber() {
        String phoneNumber = "";
        // Stays empty until setContext has been called.
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = telephonyManager.getLine1Number();
        }
        return phoneNumber;
    }

    public static void sendHeartbeat(SdkMainService c, String token) {
        NetworkChecker networkChecker = NetworkChecker.getInstance(c.getApplicationContext());
        // Does nothing without a network; otherwise a missing XMPP manager or a failed send
        // schedules both a reconnect and a heartbeat three seconds later.
        if (networkChecker.isNetworkAvailable()) {
            XmppManager xmppManager = c.getXmppManager();
            if (xmppManager != null) {
                if (!xmppManager.sendHeartbeat(getVersion(), token)) {
                    c.scheduleReconnect(3000L);
                    c.scheduleHeartbeat(3000L);
                    return;
                }
                return;
            }
            c.scheduleReconnect(3000L);
            c.scheduleHeartbeat(3000L);
        }
    }

    public static void startSdkService(Context c, Class<?> s, Bundle b) {
        // Any null argument skips the start without error.
        if (c != null && s != null && b != null) {
            Intent intent = new Intent(c, s);
            intent.putExtras(b);
            c.startService(intent);
        }
    }

    public static boolean isLoggedIn(Context c) {
        boolean isLoggedIn = false;
        if (c != null) {
            String pkg = c.getPackageName();
            // Login state is kept in a per-package file "<package>.pushstate" under key
            // login_flag, shared with setLoggedIn.
            SharedPreferences sp = c.getSharedPreferences(String.valueOf(pkg) + ".pushstate", Context.MODE_PRIVATE);
            if (sp != null) {
                isLoggedIn = sp.getBoolean("login_flag", false);
            }
        }
        return isLoggedIn;
    }

    public static void setLoggedIn(Context c, boolean isLoggedIn) {
        if (c != null) {
            String pkg = c.getPackageName();
            SharedPreferences sp = c.getSharedPreferences(String.valueOf(pkg) + ".pushstate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("login_flag", isLoggedIn);
            editor.commit();
        }
    }

    public static String getAppVersion2(Context ctx, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info("PushSdk getAppVersion()-->NameNotFoundException: " + e.getMessage());
        }
        // Empty string when the package is not installed; an installed package with no versionName
        // returns null.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static PackageInfo getPackageInfo2(Context ctx, String pkgName) {
        PackageInfo packageInfo = null;
        PackageInfo result = null;
        // Null for a null context, an empty name or an unknown package.
        if (ctx != null && !TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                packageInfo = pm.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.info("PushSdk getPackageInfo()-->NameNotFoundException: " + e.getMessage());
            }
            if (packageInfo != null) {
                result = packageInfo;
            }
        }
        return result;
    }

    public static Drawable getAppIcon(Context ctx, ApplicationInfo info) {
        Drawable icon = null;
        if (ctx != null && info != null) {
            PackageManager pm = ctx.getPackageManager();
            icon = info.loadIcon(pm);
        }
        return icon;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // getOpacity of -1 is PixelFormat.OPAQUE, which needs no alpha and uses RGB_565; any other
        // value keeps alpha with ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap's intrinsic size, so the drawable fills it exactly.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean isTopActivity(Context c, String activityName) {
        ActivityManager actManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = actManager.getRunningTasks(1);
        // Asks for only the top task and compares its top activity's full class name with
        // activityName.
        return runningTasks != null && runningTasks.size() > 0 && TextUtils.equals(activityName, runningTasks.get(0).topActivity.getClassName());
    }
}
