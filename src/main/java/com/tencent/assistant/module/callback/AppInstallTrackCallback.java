package com.tencent.assistant.module.callback;

/** Told how a tracked package stands on the device: installed or not, and its installed version code. */
public interface AppInstallTrackCallback {
    void onInstallStateLoaded(String packageName, boolean installed, int versionCode);
}
