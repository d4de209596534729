/*
 * Holds the parameters for one outgoing request as plain mutable fields with getters and setters,
 * and does no checks of its own. Every field starts as null and stays null until a setter assigns
 * it. toString joins every field into one line, which makes the object easy to log.
 */
package com.miraro.model.data;

/**
 * 发起请求时传递的参数bean
 */
public class AppRequestInfo {

    private String appId;   // 应用ID
    private String appKey;
    private String appSecret;
    private String clientId;
    private String encryptedString;
    private String resource;
    private String tag;
    private String version;
    private String deviceId;
    private String deviceType;
    private String thirdInfo;   // 其它的一些值

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getThirdInfo() {
        return thirdInfo;
    }

    public void setThirdInfo(String thirdInfo) {
        this.thirdInfo = thirdInfo;
    }

    @Override
    public String toString() {
        // Joins all eleven fields in a fixed order, and the fields without accessors are included.
        // String concatenation turns unset fields into the text null, so a fresh object prints
        // null for every value. The output includes appSecret as it is stored.
        return "appId:" + appId
                + ", appKey:" + appKey
                + ", appSecret" + appSecret
                + ", clientId" + clientId
                + ", timeStamp"
                + ", encryptedString" + encryptedString
                + ", resource" + resource
                + ", tag" + tag
                + ", deviceId" + deviceId
                + ", deviceType" + deviceType
                + ", thirdInfo" + thirdInfo
                + ", version" + version;
    }
}
