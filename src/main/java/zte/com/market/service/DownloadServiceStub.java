package zte.com.market.service;

import zte.com.market.aidl.DownloadCallback;
import zte.com.market.aidl.DownloadServiceBinder;

/** The binder DownLoadIntentService hands its clients: downloads go to requestAppInfo, callbacks to its list. */
final class DownloadServiceStub extends DownloadServiceBinder {
    private final DownLoadIntentService service;

    DownloadServiceStub(DownLoadIntentService service) {
        this.service = service;
    }

    @Override
    public void download(String packageName) {
        this.service.requestAppInfo(packageName);
    }

    @Override
    public void registerCallback(DownloadCallback callback) {
        if (callback != null) {
            this.service.callbackList.register(callback);
        }
    }

    @Override
    public void unregisterCallback(DownloadCallback callback) {
        if (callback != null) {
            this.service.callbackList.unregister(callback);
        }
    }
}
