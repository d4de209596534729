package com.miraro.appdata;

/**
 * Told when a package is added to or removed from the device.
 */
public interface InstallStateListener {
    void onInstallChanged();
}
