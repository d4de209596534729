package com.miraro.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miraro.appdata.IDeviceIdService;

/**
 * Connection to the device-id service app: keeps its interface in DeviceIdManager and notifies
 * the waiting callbacks.
 */
final class DeviceIdServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        DeviceIdManager.service = IDeviceIdService.Stub.asInterface(binder);
        DeviceIdManager.bound = true;
        DeviceIdManager.notifyCallbacks();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DeviceIdManager.service = null;
        DeviceIdManager.bound = false;
    }
}
