package com.miraro.deviceid;

/**
 * Told once the device-id service has connected; oaid is "" when the service gives none.
 */
public interface IDeviceIdCallback {
    void onObtainSuccess(String oaid);
}
