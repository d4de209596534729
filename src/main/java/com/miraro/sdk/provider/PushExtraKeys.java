package com.miraro.sdk.provider;

/** The extras PushManager starts SdkMainService with (each key is its name). */
public enum PushExtraKeys {
    APP_ID, APP_KEY, APP_SECRET, DEVICE_ID, DEVICE_MODEL, PACKAGE_NAME, APP_LABEL, VERSION_CODE, VERSION_NAME
}
