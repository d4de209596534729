/*
 * Client-side DownloadCallback that relays each call to a DownloadServiceImpl once one arrives
 * through onConnected. The remote field is its only state. While it is null, each forwarding
 * method returns without acting, so events sent before onConnected or after onDisconnected are
 * lost rather than queued. startDownloadService is the one call that needs no connection, because
 * it only asks Android to start DLConnectService.
 */
package com.zenlalio.android.coolmart.downloads;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

public class DownloadServiceClient implements DownloadServiceImpl.ConnectionCallback, DownloadCallback {

	/**
	 * Explicit component class, so the start intent resolves straight to DLConnectService.
	 */
	private static final Class<?> SERVICE_CLASS = DLConnectService.class;

	/**
	 * Set by onConnected and cleared by onDisconnected; a null value is what isConnected reports
	 * as disconnected.
	 */
	private DownloadServiceImpl remote;

	@Override
	public void setSelected(AppInfo info, boolean isSilentDownload) {
		if (isConnected()) {
			// setSelected is the only forward here that catches RemoteException. On failure it
			// prints the trace and the selection change is dropped.
			try {
				remote.setSelected(info, isSilentDownload);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works without a connection; starting the service does not by itself call onConnected here.
	 */
	public void startDownloadService(Context context) {
		context.startService(new Intent(context, SERVICE_CLASS));
	}

	public void removeTask(String pkgName) {
		if (isConnected()) {
			remote.removeTask(pkgName);
		}
	}

	public void packageInstalled(String pkgName, int type) {
		if (isConnected()) {
			remote.packageInstalled(pkgName, type);
		}
	}

	public boolean isConnected() {
		return remote != null;
	}

	@Override
	public void onProgress(String pkgName, long cur, long total) {
		if (isConnected()) {
			remote.onProgress(pkgName, cur, total);
		}
	}

	@Override
	public void onStart(AppInfo info) {
		if (isConnected()) {
			remote.onStart(info);
		}
	}

	@Override
	public void onPause(AppInfo info) {
		if (isConnected()) {
			remote.onPause(info);
		}
	}

	@Override
	public void onResume(AppInfo info) {
		if (isConnected()) {
			remote.onResume(info);
		}
	}

	@Override
	public void onFinish(AppInfo info) {
		if (isConnected()) {
			remote.onFinish(info);
		}
	}

	@Override
	public void onError(AppInfo info) {
		if (isConnected()) {
			remote.onError(info);
		}
	}

	@Override
	public void onCancel(AppInfo info) {
		if (isConnected()) {
			remote.onCancel(info);
		}
	}

	@Override
	public void pauseAll() {
		if (isConnected()) {
			remote.pauseAll();
		}
	}

	@Override
	public void resumeAll() {
		if (isConnected()) {
			remote.resumeAll();
		}
	}

	@Override
	public void cancelAll() {
		if (isConnected()) {
			remote.cancelAll();
		}
	}

	@Override
	public void updateStatus(AppInfo info, int status) {
		if (isConnected()) {
			remote.updateStatus(info, status);
		}
	}

	@Override
	public void onConnected(DownloadServiceImpl remote) {
		this.remote = remote;
		Log.e("callbackStart", "onConnected");
	}

	@Override
	public void onDisconnected() {
		this.remote = null;
		Log.e("callbackStart", "onDisconnected");
	}
}
