package com.tencent.assistant.intent;

/**
 * Extras the legacy screens are started with. The package name is the one the callers also put as the literal
 * "com.tencent.assistant.PACKAGE_NAME"; the others follow that naming.
 */
public class IntentKeys {
    public static final String KEY_PACKAGE_NAME = "com.tencent.assistant.PACKAGE_NAME";
    public static final String KEY_LINK_PACKAGE_NAME = "com.tencent.assistant.LINK_PACKAGE_NAME";
    public static final String KEY_VERSION_CODE = "com.tencent.assistant.VERSION_CODE";
    public static final String KEY_CHANNEL_ID = "com.tencent.assistant.CHANNEL_ID";
    public static final String KEY_APP_TYPE = "com.tencent.assistant.APP_TYPE";
    public static final String KEY_EXTRA_DATA = "com.tencent.assistant.EXTRA_DATA";
    public static final String KEY_EXTERNAL_ENTRY = "com.tencent.assistant.EXTERNAL_ENTRY";
    public static final String KEY_REFERRER = "com.tencent.assistant.REFERRER";
    public static final String KEY_SOURCE_SCENE = "com.tencent.assistant.SOURCE_SCENE";
    public static final String KEY_VIA = "com.tencent.assistant.VIA";
    public static final String KEY_LINK_URI = "com.tencent.assistant.LINK_URI";
    public static final String KEY_SHARE_URL = "com.tencent.assistant.SHARE_URL";
    public static final String KEY_CALLER_PACKAGE = "com.tencent.assistant.CALLER_PACKAGE";
    public static final String KEY_CALLER_VERSION = "com.tencent.assistant.CALLER_VERSION";
    public static final String KEY_CALLER_UIN = "com.tencent.assistant.CALLER_UIN";
    public static final String KEY_CALLER_CHANNEL = "com.tencent.assistant.CALLER_CHANNEL";
    public static final String FROM_PACKAGE = "com.tencent.assistant.FROM_PACKAGE";
    public static final String DISABLE_MAIN_ACTIVITY = "com.tencent.assistant.DISABLE_MAIN_ACTIVITY";
}
