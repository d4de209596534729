package com.zenlalio.record.protocol.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.zenlalio.record.protocol.net.ReadHttpJsonUtils;
import com.zenlalio.record.protocol.utils.ReadLogUtils;

import org.json.JSONObject;

/**
 * description：协议(隐私政策等)阅读时长上报
 * 用法：new -> init(标题, 版本, 地址) -> setProtocolReadMins(秒, 备注) -> report()
 */
public class ReadAgreementApi {
    private static final String TAG = "ReadAgreementApi";

    private final Context context;
    private final CoolPadDeviceInfo deviceInfo;
    private String protocolTitle;
    private String protocolVersion;
    private String protocolUrl;
    private int readSeconds;
    private String remark;

    public ReadAgreementApi(Context context, CoolPadDeviceInfo deviceInfo) {
        this.context = context.getApplicationContext();
        this.deviceInfo = deviceInfo;
    }

    public void init(String title, String version, String url) {
        this.protocolTitle = title;
        this.protocolVersion = version;
        this.protocolUrl = url;
    }

    public void setProtocolReadMins(int seconds, String remark) {
        this.readSeconds = seconds;
        this.remark = remark;
    }

    /**
     * 在子线程上报，结果只记日志
     */
    public void report() {
        final String json;
        try {
            json = buildJson().toString();
        } catch (Exception e) {
            ReadLogUtils.error(TAG, "report build json error", e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ReadHttpJsonUtils.postJson(ReadHttpJsonUtils.UPLOAD_API, json);
                ReadLogUtils.info(TAG, "report result:" + result);
            }
        }, TAG).start();
    }

    JSONObject buildJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("protocolTitle", protocolTitle);
        json.put("protocolVersion", protocolVersion);
        json.put("protocolUrl", protocolUrl);
        json.put("readSeconds", readSeconds);
        json.put("remark", remark);
        json.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("appVersionName", info.versionName);
        } catch (Exception e) {
            ReadLogUtils.warn(TAG, "getPackageInfo error", e);
        }
        json.put("model", Build.MODEL);
        json.put("sdkVersion", ReadLogUtils.APP_VERSION_CODE);
        if (deviceInfo != null) {
            json.put("udid", deviceInfo.getUdid());
            json.put("oaid", deviceInfo.getOaid());
            json.put("vaid", deviceInfo.getVaid());
            json.put("aaid", deviceInfo.getAaid());
            json.put("imei", deviceInfo.getImei());
            json.put("isCoolOs", deviceInfo.isCoolOs());
            json.put("coolOsVersion", deviceInfo.getCoolOsVersion());
        }
        json.put("readTime", System.currentTimeMillis());
        return json;
    }
}
