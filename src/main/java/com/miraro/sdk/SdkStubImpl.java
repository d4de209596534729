/*
 * Binder stub that answers remote calls for the main service by delegating to static helpers.
 * Version and traffic counters come from SdkUtils2, tag binding is forwarded along with the owning
 * service, and setRegistered switches logging on or off. getRegId and isRegistered return the
 * fixed values null and false.
 */
package com.miraro.sdk;

import android.os.RemoteException;

import com.miraro.sdk.aidl.PushMainService;
import com.miraro.sdk.aidl.PushSdkNetstat;
import com.miraro.sdk.aidl.PushTag;

public class SdkStubImpl extends PushMainService.PushMainServiceStub {
    SdkMainService service = null;

    public SdkStubImpl(SdkMainService service) {
        this.service = service;
    }

    @Override
    public String getVersion() throws RemoteException {
        return SdkUtils2.getVersion();
    }

    @Override
    public void fillNetstat(PushSdkNetstat status) throws RemoteException {
        SdkUtils2.updateNetstat(status);
    }

    @Override
    public int bindTags(String appid, PushTag[] tags) throws RemoteException {
        return SdkUtils2.setTags(this.service, appid, tags);
    }

    @Override
    public void setRegistered(boolean enable) throws RemoteException {
        SdkUtils2.setLogEnabled(enable);
    }

    @Override
    public String getRegId() throws RemoteException {
        return null;
    }

    @Override
    public boolean isRegistered() throws RemoteException {
        return false;
    }
}
