/*
 * Declares the download events and commands exchanged with the download service: per-task
 * lifecycle events carrying an AppInfo, progress counts, bulk pause, resume and cancel, status
 * updates, and removal or installation notices keyed by package name. DownloadCallbackProxy and
 * DownloadServiceClient both implement it, with the proxy forwarding to the client.
 */
package com.zenlalio.android.coolmart.downloads;

import android.content.Context;

public abstract interface DownloadCallback {
	public abstract void setSelected(AppInfo info,boolean selected);
	public abstract void startDownloadService(Context context);
	public abstract void removeTask(String pkgName);
	public abstract void packageInstalled(String pkgName, int type);
	/**
	 * The shown implementations name this first argument pkgName and pass it, cur and total on
	 * unchanged.
	 */
	public abstract void onProgress(String uuid,long cur,long total);
	
	public abstract void onStart(AppInfo info);
	public abstract void onPause(AppInfo info);
	public abstract void onResume(AppInfo info);
	public abstract void onFinish(AppInfo info);
	public abstract void onError(AppInfo info);
	public abstract void onCancel(AppInfo info);
	
	public abstract void pauseAll();
	public abstract void resumeAll();
	public abstract void cancelAll();
	public abstract void updateStatus(AppInfo info, int status);
}
