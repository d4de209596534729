package com.zendalia.asdk_indoor.asdkBase.common.listeners;

/** Told when an ad fails: its message and error code. */
public interface AdErrorListener {
    void onAdError(String errorMsg, int errorCode);
}
