package com.zendalia.asdk_indoor.asdkBase.common;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/**
 * The device and app parameters every request to the ad servers carries, as "&key=value..."
 * to append to a URL.
 */
public class ParameterInfoProducer {

    public static String appendCommonParameter() {
        StringBuilder sb = new StringBuilder();
        append(sb, "app_id", HjConfig.mAppId);
        append(sb, "pkg", HjConfig.APP_PACKAGE_NAME);
        append(sb, "app_ver", HjConfig.APP_VER);
        append(sb, "sdk", HjConfig.SDK_NAME);
        append(sb, "sdk_ver", HjConfig.SDK_VERSION);
        append(sb, "channel_id", HjConfig.SDK_CHANNEL);
        append(sb, "os", HjConfig.OS_TYPE);
        append(sb, "osv", HjConfig.OS_VER);
        append(sb, "osv_sdk_i", HjConfig.OS_VER_INT);
        append(sb, "device_type", "" + HjConfig.DEVICE_TYPE);
        append(sb, "vendor", HjConfig.VENDOR);
        append(sb, "model", HjConfig.MODEL);
        append(sb, "android_id", HjConfig.ANDROID_ID);
        append(sb, "imei_md5", HjConfig.IMEI_MD5);
        append(sb, "cuid", HjConfig.CUID);
        append(sb, "client_id", HjConfig.CLIENT_ID);
        append(sb, "connect_type", "" + HjNetworkUtils.getNetworkType());
        append(sb, "dpi", "" + HjConfig.DPI);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        sb.append('&').append(key).append('=').append(HttpHelper.getEncodeValue(value == null ? "" : value));
    }
}
