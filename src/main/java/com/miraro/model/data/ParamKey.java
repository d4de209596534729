/*
 * Defines a fixed set of named parameter keys, each wrapping the literal text that goes on the
 * wire. All constants are built once in the static initializer when the class is first used.
 * toString returns that text, so a key can be concatenated straight into request strings.
 */
package com.miraro.model.data;

public class ParamKey {
    /**
     * 应用ID
     */
    public static final ParamKey APP_ID;
    /**
     * App的AppKey
     */
    public static final ParamKey APP_KEY;
    /**
     * App的AppSecret
     */
    public static final ParamKey APP_SECRET;
    /**
     * App的MasterSecret
     */
    public static final ParamKey MASTER_SECRET;
    /**
     * 客户端ID
     */
    public static final ParamKey CLIENT_ID;
    /**
     * App的包名。
     */
    public static final ParamKey PACKAGE_NAME;
    /**
     * App的名称。
     */
    public static final ParamKey APP_NAME;
    /**
     * 当前App的版本号
     */
    public static final ParamKey VERSION_CODE;
    /**
     * 当前App的版本名称。
     */
    public static final ParamKey VERSION_NAME;
    /**
     * 终端设备ID。
     */
    public static final ParamKey DEVICE_ID;
    /**
     * 设备类型
     */
    public static final ParamKey DEVICE_TYPE;
    /**
     * 第三方信息
     */
    public static final ParamKey THIRD_INFO;
    /**
     * 集成的推送版本
     */
    public static final ParamKey INTEGRATED_PUSH_VERSION;

    /**
     * This is the wire text. It is set only by the constructor, and toString returns it unchanged.
     */
    private String value;

    /**
     * The constructor is public, so callers can create keys beyond the constants. equals is not
     * overridden, so two keys built from the same text are still unequal, and only the shared
     * constants compare reliably.
     */
    public ParamKey(String val) {
        this.value = val;
    }

    @Override
    public String toString() {
        return value;
    }

    static {
        // The final static fields are assigned here rather than at their declarations. This block
        // runs once during class initialisation, before any code can read a constant.
        APP_ID = new ParamKey("appId");
        APP_KEY = new ParamKey("appKey");
        APP_SECRET = new ParamKey("appSecret");
        MASTER_SECRET = new ParamKey("masterSecret");
        CLIENT_ID = new ParamKey("clientId");
        PACKAGE_NAME = new ParamKey("packageName");
        APP_NAME = new ParamKey("appName");
        VERSION_CODE = new ParamKey("versionCode");
        VERSION_NAME = new ParamKey("versionName");
        DEVICE_ID = new ParamKey("deviceId");
        DEVICE_TYPE = new ParamKey("deviceType");
        THIRD_INFO = new ParamKey("thirdInfo");
        INTEGRATED_PUSH_VERSION = new ParamKey("intergratedPushVersion");
    }
}
