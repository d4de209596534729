/*
 * Reads installed-package data and device conditions for the app store. The constructor stores a
 * PackageManager and the application Context in static fields; countInstalledUserApps reads them
 * and recycle clears them, while the static helpers get the package manager from MainApplication
 * instead. countInstalledUserApps intersects packages lacking FLAG_SYSTEM with the filtered map
 * from getNonSystemAppMap. shouldCheckUpdate combines the battery level, a CPU sample taken from
 * /proc/stat and the count of active download rows to decide whether an update check may run.
 */
package com.zenlalio.android.coolmart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppBean;
import com.zenlalio.android.coolmart.utils.install.PackageUtils;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * App 工具类
 */
public class AppPackageHelper {
    /**
     * Both fields are static, so every instance shares them and the newest constructor call wins;
     * countInstalledUserApps needs an instance built after any recycle call.
     */
    public static PackageManager packageManager = null;
    public static Context mContext = null;

    public AppPackageHelper(Context context) {
        packageManager = context.getPackageManager();
        mContext = context.getApplicationContext();
    }

    /**
     * return the number of non-system applications installed by the user,
     * excluding the filtered package list
     */
    public int countInstalledUserApps() {

        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        List<String> firList1 = new ArrayList<String>();
        for (PackageInfo pi : installedPackages) {
            // Keeps each package whose flags lack the system bit, before the filter list and
            // PackageUtils check are applied.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                firList1.add(pi.packageName);
            }
        }
        if (firList1 == null) {
            return 0;
        }
        List<InstalledAppBean> installedAppBeens = new ArrayList<InstalledAppBean>();
        HashMap<String, InstalledAppBean> installMap = getNonSystemAppMap();
        // A null map means the scan threw, and the count is reported as 0 rather than a partial
        // number.
        if (installMap == null) {
            return 0;
        }
        installedAppBeens.addAll(installMap.values());
        Log.d("@@", "installedAppBeens:" + installedAppBeens.size());

        List<String> firList2 = new ArrayList<String>();

        Iterator iterator = installedAppBeens.listIterator();
        while (iterator.hasNext()) {
            InstalledAppBean appBean = (InstalledAppBean) iterator.next();
            String packageName = appBean.getPackageName();
            firList2.add(packageName);
        }
        if (firList2.size() > 0) {
            Log.d("@@", "firList2:" + firList2);
        }
        if (firList1.size() > 0) {
            Log.d("@@", "firList1前:" + firList1);
        }
        // retainAll keeps only names present in both lists. For example, with 5 packages lacking
        // FLAG_SYSTEM, one of them on the filter list, the result is 4.
        firList1.retainAll(firList2);
        if (firList1.size() > 0) {
            Log.d("@@", "firList1后:" + firList1);
        }

        return firList1.size();
    }

    /**
     * After this, countInstalledUserApps cannot run until a new instance is constructed.
     */
    public void recycle() {
        packageManager = null;
        mContext = null;
    }

    /**
     * Builds a map keyed by package name with only the name set, skipping the filter list and
     * packages that PackageUtils reports as system apps; any exception yields null instead of a
     * partial map.
     */
    private static HashMap<String, InstalledAppBean> getNonSystemAppMap() {
        try {
            String appIdFilterArray[] = {
                    "com.zenlalio.android.coolyou",
                    "com.zenlalio.android.coolshow",
                    "com.zenlalio.mobile",
                    "com.vodone.cooperation",
                    "com.miraro.jiugecp",
                    "com.vodone.yulong",
                    "com.zenlalio.email",
                    "com.icoolme.android.weather",
                    "com.zenlalio.android.coolmart",
                    "com.zenlalio.android.gamecenter"
            };
            HashMap<String, InstalledAppBean> appInfoMap = new HashMap<>();
            PackageManager pm = MainApplication.getCoolmartApplication().getPackageManager();
            List<PackageInfo> apps = pm.getInstalledPackages(0);
            for (PackageInfo pi : apps) {
                InstalledAppBean appBean = new InstalledAppBean();

                appBean.setPackageName(pi.packageName);

                // The filter check runs first, so listed packages never reach the PackageUtils
                // call.
                if (Arrays.asList(appIdFilterArray).contains(appBean.getPackageName())) {
                    continue;
                }

                if (!PackageUtils.isSystemApplication(MainApplication.getCoolmartApplication(), appBean.getPackageName())) {
                    appInfoMap.put(appBean.getPackageName(), appBean);
                }
            }
            return appInfoMap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same filter list and system check as getNonSystemAppMap, but also fills label,
     * version code and name, signature hash and icon; errors are handled per package, so one bad
     * package does not empty the map.
     */
    public static HashMap<String, InstalledAppBean> getAppInfoMap() {
        String appIdFilterArray[] = {
                "com.zenlalio.android.coolyou",
                "com.zenlalio.android.coolshow",
                "com.zenlalio.mobile",
                "com.vodone.cooperation",
                "com.miraro.jiugecp",
                "com.vodone.yulong",
                "com.zenlalio.email",
                "com.icoolme.android.weather",
                "com.zenlalio.android.coolmart",
                "com.zenlalio.android.gamecenter"
        };
        HashMap<String, InstalledAppBean> appInfoMap = new HashMap<>();
        PackageManager pm = MainApplication.getCoolmartApplication().getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        for (PackageInfo pi : apps) {
            InstalledAppBean appBean = new InstalledAppBean();
            appBean.setPackageName(pi.packageName);
            appBean.setAppLabel(pi.applicationInfo.loadLabel(MainApplication.getCoolmartApplication().getPackageManager()).toString());
            appBean.setVersion(pi.versionCode);
            appBean.setVersionName(pi.versionName);
            try {
                PackageInfo packageInfo = MainApplication.getCoolmartApplication().getPackageManager().getPackageInfo(pi.packageName,
                        PackageManager.GET_SIGNATURES);
                // Only the first signature is hashed.
                appBean.setSign(Md5Util.toMd5(packageInfo.signatures[0].toByteArray(), false));
                appBean.setIcon(pi.applicationInfo.loadIcon(MainApplication.getCoolmartApplication().getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appBean.setSign("");
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                appBean.setIcon(null);
            }
            if (Arrays.asList(appIdFilterArray).contains(appBean.getPackageName())) {
                continue;
            }

            if (!PackageUtils.isSystemApplication(MainApplication.getCoolmartApplication(), appBean.getPackageName())) {
                appInfoMap.put(appBean.getPackageName(), appBean);
            }
        }
        return appInfoMap;
    }

    /**
     * 跳转到应用详情设置界面
     * 此方法只在Android 6.0以上系统生效
     */
    public static void openAppSettings(Context context) {
        // Below API 23 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingIntent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(settingIntent);
        }
    }

    /**
     * 检查是否可以进行更新检查
     * 检查条件:
     * 1、电量大于30
     * 2、CPU占用率小于80%
     * 3、没有正在下载的任务
     */
    public static synchronized boolean shouldCheckUpdate(Context context) {
        int batteryLevel = 0;
        // Passing a null receiver returns the sticky battery intent without registering anything;
        // if it is null the level stays 0 and fails the battery test.
        Intent batteryInfo = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryInfo != null) {
            batteryLevel = batteryInfo.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }

        boolean isCheckUpdate;
        // getCpuUsage returns a fraction, scaled here to a percentage; it blocks for about 360 ms,
        // and the synchronized method makes concurrent callers wait.
        float cpuUsage = getCpuUsage()*100;
        int downCount = AppPackageHelper.countDownloadingTasks(context);
        // All three must hold, using strict comparisons: battery 45, CPU 20.5 and no downloads
        // give true; battery exactly 30 gives false.
        isCheckUpdate = (batteryLevel > 30)
                && (cpuUsage < 80)
                && (downCount <= 0);
        if (!isCheckUpdate) {
            Logger2.log("CSM: isCheckUpdate = "+batteryLevel+" : "+cpuUsage+" : "+downCount);
        }
        return isCheckUpdate;
    }

    /**
     * 获取CPU占用率
     */
    private static float getCpuUsage() {
        float usage = 0.0F;
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
            // The first line of /proc/stat is the aggregate "cpu" line followed by two spaces, so
            // index 1 is empty and indexes 2 to 8 are user, nice, system, idle, iowait, irq and
            // softirq; every field except idle counts as busy here.
            String[] values = reader.readLine().split(" ");
            long idle1 = Long.parseLong(values[5]);
            long cpu1 = Long.parseLong(values[2])
                    + Long.parseLong(values[3]) + Long.parseLong(values[4])
                    + Long.parseLong(values[6]) + Long.parseLong(values[7])
                    + Long.parseLong(values[8]);
            //Sleep 360ms .
            try {
                Thread.sleep(360);
            } catch (Exception e) {
            }

            // Seeking back and reading again gives fresh counters for the second sample.
            reader.seek(0);
            String load = reader.readLine();
            reader.close();

            values = load.split(" ");

            long idle2 = Long.parseLong(values[5]);
            long cpu2 = Long.parseLong(values[2])
                    + Long.parseLong(values[3]) + Long.parseLong(values[4])
                    + Long.parseLong(values[6]) + Long.parseLong(values[7])
                    + Long.parseLong(values[8]);
            // Busy delta over total delta. For example, busy 1000 and idle 9000, then busy 1030
            // and idle 9270, gives 30 / 300 = 0.1, which is 10% after scaling. If the totals do
            // not change, 0 / 0 gives NaN, which fails the < 80 test.
            usage = (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (Exception ex) {
            // Any read or parse error leaves usage at 0, which passes the CPU test.
            ex.printStackTrace();
        } finally {
            // Closes the file when parsing throws before the explicit close; a second close after
            // a normal run is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return usage;
    }

    /**
     * 获取正在下载的任务数量
     */
    public static int countDownloadingTasks(Context context) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts provider rows whose status is one of the three listed codes by walking the
            // cursor. A failed query returns 0, which shouldCheckUpdate reads as no active
            // downloads.
            cursor = context.getContentResolver().query(DownloadContract.CONTENT_URI, null,
                    "status IN(0,196,192)",
                    null, null);
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    count++;
                }
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 获取App 图标
     *
     * @param packageName 包名
     */
    public static Drawable getAppIcon(String packageName) {
        // Stays null when the package is not installed.
        Drawable icon = null;
        try {
            ApplicationInfo applicationInfo = MainApplication.getCoolmartApplication().getPackageManager().
                    getApplicationInfo(packageName, 0);
            icon = applicationInfo.loadIcon(MainApplication.getCoolmartApplication().getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }
}
