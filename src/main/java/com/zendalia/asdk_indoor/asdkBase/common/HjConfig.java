/*
 * Holds the process-wide SDK settings and device details in static fields. A static block reads
 * the zendalia_ad properties for the debug, joint-debug and monkey-test flags, the channel id and
 * the update switch. init later sets the app id and replaces SDK_VERSION with a value saved in
 * shared preferences. The other constants are filled once, in declaration order, when the class
 * first loads, from HjUIUtils, HjSystemUtils, HjNetworkUtils and CuidUtils. HjUIUtils.getContext()
 * must already return a context by then, because getPackageName is called on its result.
 */
package com.zendalia.asdk_indoor.asdkBase.common;

import com.zendalia.asdk_indoor.asdkBase.common.utils.CuidUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;

import java.util.Properties;

public class HjConfig {
    public static final String SDK_NAME = "ASDK";
    public static String mAppId = "";
    /**
     * SDK基础版本msdk的版本号
     */
    public static String SDK_VERSION = "6101.6.5";
    public static String SDK_CHANNEL = "1";
    private static String isDebug = "0";
    private static String isJointDebug = "0";

    private static String isMonkeyTest = "0";
    /**
     * 公钥
     */
    public final static String pk =  HjUIUtils.getSdkPk();

    public static boolean UPDATA = true;
    /**
     * 0x5265C00 equals 86,400,000.
     */
    public static long expiration_time = 0x5265C00;


    public static void init(String appId) {
        mAppId = appId;
        // A stored sdk_version overrides the built-in value, which is kept only when the key is
        // absent.
        SDK_VERSION = HjUIUtils.getSp().getString("sdk_version", SDK_VERSION);
    }

    static {
        Properties properties = HjAdFileUtils.getProperties("zendalia_ad");
        // Without the file, every flag stays "0", the channel stays "1" and UPDATA stays true.
        if (properties != null) {
            isDebug = properties.getProperty("isDebug", "0");
            isJointDebug = properties.getProperty("isJointDebug", "0");
            isMonkeyTest = properties.getProperty("isMonkeyTest", "0");
            SDK_CHANNEL = properties.getProperty("channel_id", "1");
            // Any value other than exactly "1" turns UPDATA off, and a missing key counts as "1".
            UPDATA = properties.getProperty("updata", "1").equals("1") ? true : false;
        }
    }

    /**
     * The flags are kept as strings and count as on only when they are exactly "1", so "true" or
     * "01" read as off.
     */
    public static boolean isDebug() {
        return "1".equals(isDebug);
    }

    public static boolean isJointDebug(){

        return "1".equals(isJointDebug);
    }
    public static boolean isMonkeyTest() {
        return "1".equals(isMonkeyTest);
    }

    /**
     * These finals are assigned after the static block above has run, because static initializers
     * execute in textual order.
     */
    public static final String APP_VER = HjUIUtils.getAppVer();
    public static final String APP_PACKAGE_NAME = HjUIUtils.getContext().getPackageName();
    /**
     * 操作系统类型
     */
    public static final String OS_TYPE = "Android";
    /**
     * 设备类型
     */
    public static final int DEVICE_TYPE = HjSystemUtils.getDeviceType();
    /**
     * 操作系统版本
     */
    public static final String OS_VER = HjSystemUtils.getOSVersion();
    /**
     * 设备品牌
     */
    public static final String VENDOR = HjSystemUtils.getVendor();
    /**
     * 设备型号
     */
    public static final String MODEL = HjSystemUtils.getDeviceModel();
    /**
     * android_id
     */
    public static final String ANDROID_ID = HjSystemUtils.getAndroidID();
    /**
     * 获取IMEI号
     */
    public static final String IMEI = HjNetworkUtils.getIMEI(3);

    /**
     * The digest relies on IMEI having been assigned first, which declaration order guarantees.
     */
    public static final String IMEI_MD5 = KeyUtil.getMD5(IMEI);
    /**
     * IMSI
     */
    public static final String IMSI = HjSystemUtils.getIMSI();
    /**
     * MAC
     */
    public static final String MAC = HjNetworkUtils.getMacAddress();
    /**
     * 设备信息
     */
    public static final String DEVICE = HjSystemUtils.getDevice();
    /**
     * Cuid
     */
    public static final String CUID = CuidUtils.getCuid();
    /**
     * client_id
     */
    public static final String CLIENT_ID = HjSystemUtils.getClientID();
    /**
     * 设备号
     */
    public final static String DEVICE_ID = HjSystemUtils.getDeviceID();
    /**
     * osv_sdk_i<Android系统版本号>
     */
    public final static String OS_VER_INT = "" + HjSystemUtils.getSDK_INT();

    public final static float DPI = HjUIUtils.getDPI();
    public final static double DeviceDPI = HjUIUtils.getDeviceDPI();
}
