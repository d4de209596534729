/*
 * Android service that hands all of its lifecycle calls to a DownloadServiceImpl built in
 * onCreate, so the download work lives in that delegate.
 */
package com.zenlalio.android.coolmart.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DLConnectService extends Service {
	private ServiceDelegate delegate;

	public void onCreate() {
		super.onCreate();
		this.delegate = new DownloadServiceImpl(this);
	}

	/**
	 * Every start request goes to the delegate unchecked, including the null-intent restart, so
	 * handleStartCommand has to accept a null intent.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.delegate.handleStartCommand(intent, flags, startId);
		// After a kill the system restarts the service, passing a null intent.
		return START_STICKY;
	}

	public void onDestroy() {
		this.delegate.onDestroy();
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		return this.delegate.onBind(intent);
	}
}
