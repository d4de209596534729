/*
 * Static helpers for the device platform. They parse and compare SDK levels from the build string,
 * map API levels to release names, clear this app's notifications through the hidden status bar
 * service, and read system properties by reflection. Most methods catch exceptions and fall back
 * to a default: "Android 4.0", SDK 0, supported true, null, or bug reports enabled.
 */
package com.zenlalio.android.app.update.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.android.internal.statusbar.IStatusBarService;

import java.lang.reflect.Method;
import java.util.List;

public class SystemUtil {
    /**
     * A string that is not a number leaves the "Android 4.0" default in place.
     */
    public static String sdkStringToVersionName(String strSdkVer) {
        String versionName ="Android 4.0"; 
        try {
            int sdkVer=Integer.valueOf(strSdkVer);
            versionName=sdkToVersionName(sdkVer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String sdkToVersionName(int nSdkVer) {

        String versionName;
        switch (nSdkVer) {
            case 1:
                versionName = "Android 1.0";
            break;
            case 2:
                versionName = "Android 1.1";
            break;
            case 3:
                versionName = "Android 1.5";
            break;
            case 4:
                versionName = "Android 1.6";
            break;
            case 5:
                versionName = "Android 2.0";
            break;
            case 6:
                versionName = "Android 2.0.1";
            break;
            case 7:
                versionName = "Android 2.1";
            break;
            case 8:
                versionName = "Android 2.2";
            break;
            case 9:
                versionName = "Android 2.3";
            break;
            case 10:
                versionName = "Android 2.3.3";
            break;
            case 11:
                versionName = "Android 3.0";
            break;
            case 12:
                versionName = "Android 3.1";
            break;
            case 13:
                versionName = "Android 3.2";
            break;
            case 14:
                versionName = "Android 4.0";
            break;
            case 15:
                versionName = "Android 4.0.3";
            break;
            case 16:
                versionName = "Android 4.1.2";
            break;
            case 17:
                versionName = "Android 4.2";
            break;
            case 18:
                versionName = "Android 4.3";
            break;
            case 19:
                versionName = "Android 4.4";
            break;
            // Any level not listed, including anything above 19 and zero or negative values, is
            // reported as "Android 4.0".
            default:
                versionName = "Android 4.0";
            break;
        }
        return versionName;
    }

    public static int getSdkVersion() { 
        int version = 0;
        try {
            // Parses the older string field Build.VERSION.SDK; if parsing fails it returns 0, and
            // then every at-least check below is false and isLegacySdk is true.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * An empty or non-numeric minimum counts as supported. Example: "21" on a device at 19 gives
     * false, and "19" gives true.
     */
    public static boolean isSupportedSdk(String strSdkVer) {
        boolean bIsSupport = true;
        try {
            if((!TextUtils.isEmpty(strSdkVer))) {
            	
                int sdkminVer=Integer.valueOf(strSdkVer);
                if(sdkminVer>getSdkVersion()) {
                    bIsSupport = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bIsSupport;
    }

    public static boolean isLegacySdk() {
        return (getSdkVersion() <= 10);
    }

    public static boolean isSdkAtLeast14() {
        return (getSdkVersion() >= 14);
    }

    public static boolean isSdkAtLeast16() {
        return (getSdkVersion() >= 16);
    }

    /**
     * Gets the hidden status bar binder from ServiceManager and asks it to clear all
     * notifications, passing this app's uid; any failure is printed and ignored.
     */
    public static void clearAllNotifications(Context context) {
        try {
            IStatusBarService statusBarService = IStatusBarService.Stub.asInterface(ServiceManager
                    .getService(Context.STATUS_BAR_SERVICE));
            int nApplicationUid = getAppUid(context);
            statusBarService.onClearAllNotifications(nApplicationUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private static int getAppUid(Context context) {
        int nAppUid = -1;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo firstRunningApp: runningAppList) {
            if(firstRunningApp.processName.equals(context.getPackageName())) {
                nAppUid = firstRunningApp.uid;
                break;
            }
        }
        return nAppUid;
    }

    /**
     * Bug reports count as disabled only when the property is exactly "0"; a missing, empty or
     * unreadable property leaves them enabled.
     */
    public static boolean isBugReportEnabled() {
        Object object = getSystemProperty("persist.sys.bugreport.enable");
        if (object != null) {
            String enableValue = (String)object;
            LogUtil.e("userplan is : " + enableValue);
            if ((null != enableValue) && (!TextUtils.isEmpty(enableValue)) && enableValue.equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls the one-argument SystemProperties.get by reflection, so exactly one key must be
     * passed, or invoke throws. Any Throwable is logged and gives null.
     */
    public static Object getSystemProperty(String... paramsDefaultValue) {
        try {
            Class mSystemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method get = mSystemPropertiesClass.getMethod("get", new Class[] {
                    String.class
            });

            return get.invoke(null, (Object[])paramsDefaultValue);
        } catch (Throwable e) {
            LogUtil.e("get android.os.SystemProperties parameter : " + paramsDefaultValue
                    + " e: " + e.toString());
        }
        return null;
    }
}
