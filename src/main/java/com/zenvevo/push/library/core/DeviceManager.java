/*
 * Decides whether the push connection may run by combining an IMEI check, a non-empty device id,
 * network availability and an optional platform strategy loaded by reflection. setEnabled switches
 * the IMEI check from read-only to required.
 */
package com.zenvevo.push.library.core;

import android.text.TextUtils;

import com.zenvevo.push.library.core.connection.ConnectionFlag;
import com.zenvevo.push.library.core.connection.ReadyCheck;
import com.zenvevo.push.library.core.util.DeviceUtil;
import com.zenvevo.push.library.core.util.NetworkUtil;
import com.zenvevo.push.library.core.util.PushLog;

class DeviceManager implements ConnectionFlag {
    private ReadyCheck platformStrategy;
    private boolean imeiChecked = false;
    DeviceManager() {
        initPlatformStrategy();
    }

    @Override
    public boolean isEnabled() {
        // All four checks must pass; a platform strategy that reports ready turns the connection
        // off.
        return this.isImeiAvailable() && this.isDeviceIdAvailable() && this.isNetworkAvailable() && !this.isPlatformBlocked();
    }

    private boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    private boolean isDeviceIdAvailable() {
        return !TextUtils.isEmpty(DeviceUtil.getDeviceId());
    }

    /**
     * While imeiChecked is false the IMEI is read but its result is ignored and true is returned;
     * once setEnabled(true) is called, an empty IMEI disables the connection.
     */
    private boolean isImeiAvailable() {
        if (!imeiChecked) {
            // the IMEI is read, but only required once the flag is set
            DeviceUtil.getIMEI(PushContext.getInstance().getContext());
        } else {
            return !TextUtils.isEmpty(DeviceUtil.getIMEI(PushContext
                    .getInstance().getContext()));
        }
        return true;
    }

    private boolean isPlatformBlocked() {
        return platformStrategy != null && platformStrategy.isReady();
    }

    @Override
    public void setEnabled(boolean enabled) {
        imeiChecked = enabled;
    }

    private void initPlatformStrategy() {
        try {
            // The class is optional: if it is absent or fails to instantiate, the exception is
            // swallowed and platformStrategy stays null, so isPlatformBlocked returns false.
            Class<?> aClass = Class.forName("com.zenvevo.push.sdk.PlatformStrategy");
            if (aClass != null) {
                Object o = aClass.newInstance();
                if (o instanceof ReadyCheck) {
                    platformStrategy = (ReadyCheck) o;
                }
            }
        } catch (Exception e) {
            // no platform strategy available
        } finally {
            // Logs true when no strategy was loaded.
            PushLog.logNotice("PushS.DeviceManager", "PlatformStrategy :" + (platformStrategy == null));
        }
    }
}
