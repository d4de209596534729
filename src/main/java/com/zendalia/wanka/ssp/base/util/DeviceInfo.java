/*
 * Collects device, hardware, network and app details for the SDK, reading from the application
 * context held by SdkContext or from system properties. Each lookup returns a placeholder such as
 * "nul", "0" or a fixed default when a value is missing or the lookup throws. Most getters catch
 * their own exceptions and log them through Logger2; getDensity, getDensityDpi and
 * getScreenSizeType do not. CPU architecture is read from /proc/cpuinfo by readCpuInfo, turned
 * into bit flags by parseCpuInfo and mapped to a name by getCpuArch. It also has helpers to open a
 * URL in a browser and to gzip a byte array.
 */
package com.zendalia.wanka.ssp.base.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.zip.GZIPOutputStream;

public class DeviceInfo {

    /**
     * Parsed /proc/cpuinfo values; archFlags and features hold bit flags set by parseCpuInfo, and
     * cpuVariant is never below 1 once parsed.
     */
    private static class CpuInfo {
        int archFlags;
        int cpuVariant;
        int features;
    }

    /**
     * Encrypts with FileNames and the KeyProvider key; if encryption throws, the input is returned
     * unchanged, so callers may receive the plain value.
     */
    private static String encryptChannelId(String deviceId) {
        try {
            deviceId = FileNames.encrypt(KeyProvider.getKey(), deviceId);
        } catch (Exception e) {
            Logger2.warn("encrypt ChannelID error." + e);
        }
        return deviceId;
    }

    /**
     * Always yields exactly 16 characters or "nul"; a null ANDROID_ID makes trim() throw, and the
     * catch leaves the "nul" default.
     */
    public static String getAndroidId() {
        String androidId = "nul";
        try {
            ContentResolver cr = SdkContext.getContext().getContentResolver();
            androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID).trim();

            if (TextUtils.isEmpty(androidId)) {
                androidId = "nul";
            } else {
                // 长度不足16位，替补为“2”
                int lackLen = 16 - androidId.length();
                // Example: "abc123" has lackLen 10 and becomes "abc123" followed by ten '2'
                // characters; a 20-character id is cut to its first 16.
                if (lackLen <= 0) {
                    androidId = androidId.substring(0, 16);
                } else {
                    char tempChar = '2';
                    StringBuilder sb = new StringBuilder(androidId);
                    for (int i = lackLen; i > 0; i--) {
                        sb.append(tempChar);
                    }
                    androidId = sb.toString();
                }
            }
        } catch (Exception e) {
            Logger2.warn("获取Android ID 失败");
            Logger2.warnThrowable(e);
        }
        return androidId;
    }

    public static String getAppVersionName() {

        // Calls getAppPackageInfo twice, so the package lookup runs two times on success.
        return getAppPackageInfo() == null ? "nul" : getAppPackageInfo().versionName;
    }

    private static PackageInfo getAppPackageInfo() {

        PackageInfo packageInfo = null;
        try {
            packageInfo = SdkContext.getContext().getPackageManager()
                    .getPackageInfo(SdkContext.getContext().getPackageName(), 16384);
        } catch (Exception e) {
            Logger2.warn("AppVersionInfo 获取失败");
            Logger2.warnThrowable(e);
        }

        return packageInfo;
    }

    // CPU序列号
    public static String getCpuSerial() {

        LineNumberReader reader = null;
        // Returned unchanged if the command fails or no line mentions "Serial".
        String serialNo = "0000000000000000";

        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            reader = new LineNumberReader(new InputStreamReader(process.getInputStream(), "UTF-8"));

            // Scans at most 99 lines and takes the first line containing "Serial"; the text after
            // the first colon is trimmed, and a line with no colon is used whole.
            for (int i = 1; i < 100; i++) {
                String content = reader.readLine();
                if (content == null) {
                    break;
                }

                if (content.contains("Serial")) {
                    serialNo = content.substring(content.indexOf(":") + 1, content.length()).trim();
                    break;
                }

            }
        } catch (Exception e) {
            Logger2.warn("CPU 序列号 获取失败");
            Logger2.warnThrowable(e);
        } finally {
            FileUtils2.closeQuietly(reader);
        }

        return serialNo;
    }

    public static String getCpuArch() {

        String info = "nul";
        try {

            // If readCpuInfo returns null, reading archFlags throws and the catch leaves "nul";
            // otherwise the lowest matching flag decides, and no flag gives "unknown".
            CpuInfo cpuInfo = readCpuInfo();

            if ((cpuInfo.archFlags & 1) == 1) {
                info = "armv5";
            } else if ((cpuInfo.archFlags & 16) == 16) {
                info = "armv6";
            } else if ((cpuInfo.archFlags & 256) == 256) {
                info = "armv7";
            } else {
                info = "unknown";
            }

        } catch (Exception e) {
            Logger2.warn("CPU 类型获取失败");
            Logger2.warnThrowable(e);
        }

        return info;
    }

    private static CpuInfo readCpuInfo() {
        String info = "";
        RandomAccessFile file = null;
        try {
            byte[] buffer = new byte[1024];
            file = new RandomAccessFile("/proc/cpuinfo", "r");
            // Reads only the first 1024 bytes of the file; the whole buffer is decoded, including
            // trailing zero bytes.
            if (file.read(buffer) != -1) {
                info = new String(buffer, "UTF-8");
            }

            // Cuts the text at the first NUL character, so the zero padding after a short read is
            // dropped.
            int endIndex = info.indexOf(0);
            if (endIndex != -1) {
                info = info.substring(0, endIndex);
            }
        } catch (IOException e) {
            Logger2.warn("CPU info 获取失败");
            Logger2.warnThrowable(e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignore) {
                }
            }
        }
        return parseCpuInfo(info);
    }

    /**
     * Returns null for null or empty input, which is what readCpuInfo passes on after a read
     * failure.
     */
    private static CpuInfo parseCpuInfo(String info) {
        CpuInfo cpuInfo = null;
        if (info != null && !"".equals(info)) {
            cpuInfo = new CpuInfo();

            cpuInfo.archFlags = 0;
            cpuInfo.features = 0;
            cpuInfo.cpuVariant = 1;

            // The architecture checks are exclusive, so text mentioning both ARMv5 and ARMv7 sets
            // only flag 1.
            if (info.contains("ARMv5")) {
                cpuInfo.archFlags |= 1;
            } else if (info.contains("ARMv6")) {
                cpuInfo.archFlags |= 16;
            } else if (info.contains("ARMv7")) {
                cpuInfo.archFlags |= 256;
            }

            if (info.contains("neon")) {
                cpuInfo.features |= 256;
            }

            if (info.contains("vfpv3")) {
                cpuInfo.features |= 16;
            }

            // The leading space stops a bare "vfp" inside another word from matching, but " vfpv3"
            // still matches, so vfpv3 text sets both bit 16 and bit 1.
            if (info.contains(" vfp")) {
                cpuInfo.features |= 1;
            }

            // Every "CPU variant" line is parsed, so the last one wins.
            for (String line : info.split("\n")) {
                if (line.contains("CPU variant")) {
                    int index = line.indexOf(": ");
                    if (index >= 0) {
                        index += 2;
                        String subStr = line.substring(index);

                        try {
                            // Integer.decode accepts hex, so "CPU variant\t: 0x2" gives 2; a value
                            // of 0 or an unparsable one becomes 1.
                            cpuInfo.cpuVariant = Integer.decode(subStr);
                            if (cpuInfo.cpuVariant == 0) {
                                cpuInfo.cpuVariant = 1;
                            }
                        } catch (NumberFormatException ignore) {
                            cpuInfo.cpuVariant = 1;
                        }
                    }
                }
            }

        }
        return cpuInfo;
    }

    public static double[] getDefaultLocation() {

        double[] d = new double[2];
        d[0] = -1;
        d[1] = -1;

        return d;
    }

    public static String getSimSerialPlaceholder() {
        return "0";
    }

    public static String getImeiPlaceholder() {
        return "0";
    }

    public static String getDeviceName() {
        String model = Build.MODEL;
        // Underscores inside the model and manufacturer become hyphens so the single "_" joining
        // them stays the only separator; manufacturer "Acme" and model "X_1" give "Acme_X-1".
        model = TextUtils.isEmpty(model) ? "nul" : model.replace("_", "-");
        String manufacturer = Build.MANUFACTURER;
        manufacturer = TextUtils.isEmpty(manufacturer) ? "nul" : manufacturer.replace("_", "-");
        return manufacturer + "_" + model;
    }

    /**
     * Encrypts the IMEI from NetworkUtils for slot 0; if encryption fails, the plain value is
     * returned.
     */
    public static String getDeviceId() {
        String Realdeviceid = NetworkUtils.getImei(0);

        return encryptChannelId(Realdeviceid);
    }

    /**
     * Based on NetworkUtils.getMacAddress2 rather than the IMEI; returns an empty string when no
     * MAC is available.
     */
    public static String getEncryptedDeviceId() {
        String Realdeviceid = NetworkUtils.getMacAddress2();

        if (!TextUtils.isEmpty(Realdeviceid)) {
            return encryptChannelId(Realdeviceid);
        }

        return "";
    }

    public static String getOsVersion() {
        String sysValue = Build.VERSION.RELEASE;
        return TextUtils.isEmpty(sysValue) ? "nul" : sysValue;
    }

    // 获取手机网络UA
    @SuppressLint("NewApi")
    public static void saveUserAgent() {
        String userAgent = null;
        SharedPreferences settings = SdkContext.getPrefs();

        try {
            // Any stored value, even an empty one, ends the method, so the user agent is looked up
            // and saved only once.
            userAgent = settings.getString("UA_KEY", null);
            if (userAgent != null) {
                return;
            }

            // WebSettings.getDefaultUserAgent needs API 17; below that, or if it throws, the JVM's
            // http.agent property is used instead.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(SdkContext.getContext());
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }

            // An empty result is not stored, so the next call tries again; commit() writes
            // synchronously.
            if (TextUtils.isEmpty(userAgent)) {
                Logger2.warn("获取UA失败");
            } else {
                settings.edit().putString("UA_KEY", userAgent).commit();
            }
        } catch (Exception e) {
            Logger2.warn("UserAgent 获取失败");
            Logger2.warnThrowable(e);
            e.printStackTrace();
        }
    }

    // 获取手机服务商名字
    public static int getOperatorType() {
        try {
            // getImsi returns "nul" rather than null, so startsWith cannot fail on a missing IMSI;
            // prefixes map to 1, 3 and 2, and anything else to 0.
            String imsi = getImsi();
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return 1;
            } else if (imsi.startsWith("46001")) {
                return 3;
            } else if (imsi.startsWith("46003")) {
                return 2;
            }
        } catch (Exception e) {
            Logger2.warn("获取手机服务商名字 失败");
            Logger2.warnThrowable(e);
        }

        return 0; // 未识别运营商
    }

    public static String getLanguage() {
        // Stays empty only if the locale reports an empty language; an exception turns it into
        // "nul".
        String language = "";
        try {
            language = SdkContext.getResources2().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            Logger2.warn("系统语言 获取失败");
            Logger2.warnThrowable(e);
            language = "nul";
        }

        return language;
    }

    // 手机分辨率
    @SuppressLint("NewApi")
    public static String getScreenResolution() {
        String ScreenResolution = "";
        try {
            Display display = ((WindowManager) SdkContext.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Builds "width_height", for example "1080_1920"; getSize is used above API 13 and
            // getWidth/getHeight otherwise, and an exception before assignment yields "nul".
            if (Build.VERSION.SDK_INT > 13) {
                Point outSize = new Point();
                display.getSize(outSize);
                ScreenResolution = outSize.x + "_" + outSize.y;
            } else {
                ScreenResolution = display.getWidth() + "_" + display.getHeight();
            }
        } catch (Exception e) {
            Logger2.warn("手机分辨率 获取失败");
            Logger2.warnThrowable(e);
            if (TextUtils.isEmpty(ScreenResolution)) {
                ScreenResolution = "nul";
            }
        }

        return ScreenResolution;
    }

    // 手机密度
    public static float getDensity() {

        // Has no try block, so a null context or window service throws to the caller.
        WindowManager wm = (WindowManager) SdkContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.density;

    }

    // 手机密度
    public static double getDensityDpi() {

        WindowManager wm = (WindowManager) SdkContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // densityDpi is an int, widened to double.
        return metrics.densityDpi;

    }

    // 手机品牌
    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "nul" : brand;
    }

    // 手机型号
    public static String getModel() {
        String model = Build.MODEL;
        return TextUtils.isEmpty(model) ? "nul" : model;
    }

    // IMSI唯一识别码
    public static String getImsi() {
        Context context = SdkContext.getContext();
        String imsi = "nul";
        // With no context, or if the telephony call throws, the result stays "nul"; an empty
        // subscriber id is also mapped to "nul".
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm.getSubscriberId();
                imsi = TextUtils.isEmpty(imsi) ? "nul" : imsi;
            } catch (Exception e) {
                Logger2.warn("获取IMSI 失败");
                Logger2.warnThrowable(e);
            }
        }
        return imsi;
    }

    // 获取手机在蓝牙状态下的mac地址
    public static String getBluetoothMac() {
        String bluetoothMac = "nul";
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, and the resulting
            // exception is caught and mapped to "nul".
            BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothMac = mBTAdapter.getAddress();
            Logger2.debug("蓝牙 mac  ：  " + bluetoothMac);
        } catch (Exception e) {
            Logger2.warn("蓝牙Mac地址获取失败");
            Logger2.warnThrowable(e);
            bluetoothMac = "nul";
        }
        return bluetoothMac;

    }

    // 获取手机的 pseudo-unique ID
    @SuppressLint("NewApi")
    public static String getSerialNumber() {
        String serialNumber = "nul";
        try {

            // On API levels below 9 the value stays "nul".
            if (Build.VERSION.SDK_INT >= 9) {
                serialNumber = Build.SERIAL;
            }

        } catch (Exception e) {
            Logger2.warn("pseudo-unique ID 获取失败");
            Logger2.warnThrowable(e);
        }
        return serialNumber;
    }

    // 屏幕尺寸类型：大屏及以上返回5，否则返回4
    public static int getScreenSizeType() {

        int screenLayout = SdkContext.getResources2().getConfiguration().screenLayout;
        // After masking, the size values large (3) and xlarge (4) give 5; small, normal and
        // undefined give 4.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        int type = screenLayout >= 3 ? 5 : 4;
        return type;
    }

    // MAC BSSID
    public static String getWifiBssid() {

        // Uses the application context for WifiManager; a null or empty BSSID, or no connection
        // info, is reported as "0".
        String bssid = "nul";
        try {
            WifiManager wifiMgr = (WifiManager) SdkContext.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                WifiInfo info = wifiMgr.getConnectionInfo();
                if (info != null) {
                    bssid = info.getBSSID();
                }
            }
        } catch (Exception e) {
            Logger2.warn("获取手机mac地址 失败");
            Logger2.warnThrowable(e);
        }

        return TextUtils.isEmpty(bssid) ? "0" : bssid;
    }

    // 获取mcc码
    public static String getMcc() {
        String mcc = "460";

        try {
            TelephonyManager tm = (TelephonyManager) SdkContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String nwOperator = tm.getNetworkOperator();
                // Takes the first three characters only when the operator string is longer than 3,
                // so "12345" gives "123"; shorter strings fall back to "nul".
                if (nwOperator != null && nwOperator.length() > 3) {
                    mcc = nwOperator.substring(0, 3);
                } else {
                    mcc = "nul";
                }
            } else {
                mcc = "nul";
            }
        } catch (Exception e) {
            Logger2.warn("get Mcc 失败");
            Logger2.warnThrowable(e);
            mcc = "nul";
        }

        // Every "nul" or empty result is replaced by the "460" default, so this method never
        // returns "nul".
        return TextUtils.isEmpty(mcc) || "nul".equals(mcc) ? "460" : mcc;

    }

    /**
     * Reports true as soon as an "su" file exists in any of the listed directories; a file check
     * that throws leaves the answer false.
     */
    public static boolean isRooted() {
        // 初始标识为：未root
        boolean canRoot = false;

        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

        try {
            for (String path : paths) {
                File f = new File(path + "su");

                if (f.exists()) {
                    canRoot = true;
                    break; // 已root，跳出
                }
            }
        } catch (Exception e) {
            Logger2.warn("root检测失败");
            Logger2.warnThrowable(e);
        }

        return canRoot;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean openBrowser(String url) {
        boolean ret = true;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            SdkContext.getContext().startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Logger2.warn("跳转系统浏览器 失败");
            Logger2.warnThrowable(e);

            // Only ActivityNotFoundException is mapped to false; any other exception from parsing
            // the URL or starting the activity reaches the caller.
            ret = false;
        }
        return ret;
    }

    /**
     * 压缩byte
     */

    public static byte[] gzipCompress(byte[] content) {

        byte[] ret = null;

        try {
            // Returns null if compression throws, including when content is null.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(baos);
            gos.write(content);
            // finish() writes the gzip trailer, so toByteArray() must come after it to get a
            // complete stream.
            gos.finish();
            gos.close();

            ret = baos.toByteArray();

            baos.close();

        } catch (Exception e) {
            Logger2.warn("GZip压缩失败");
            Logger2.warnThrowable(e);
        }

        return ret;
    }

}
