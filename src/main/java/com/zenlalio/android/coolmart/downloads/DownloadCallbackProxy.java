/*
 * Process-wide singleton that forwards every DownloadCallback call unchanged to one delegate. The
 * constructor sets that delegate to a new DownloadServiceClient, and nothing here reassigns it.
 * Callers use getInstance for the callbacks and getClient to reach the same object as a
 * ConnectionCallback, so the holder of the service connection can hand it the remote service.
 * Until that happens, the client drops the forwarded calls.
 */
package com.zenlalio.android.coolmart.downloads;

import android.content.Context;
import android.util.Log;

public class DownloadCallbackProxy implements DownloadCallback {

	private DownloadCallback delegate;

	/**
	 * Holder idiom: INSTANCE is built when the JVM first initializes this nested class, which
	 * happens on the first getInstance call. Class initialization guarantees the creation runs
	 * once, even across threads.
	 */
	private static final class InstanceHolder {
		private static final DownloadCallbackProxy INSTANCE = new DownloadCallbackProxy();
	}

	public static DownloadCallbackProxy getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static DownloadServiceImpl.ConnectionCallback getClient() {
		// Returns null if the delegate is not a DownloadServiceClient. Since the delegate is
		// private and only set in the constructor, the check always passes.
		if (DownloadCallbackProxy.getInstance().delegate instanceof DownloadServiceClient) {
			return (DownloadServiceImpl.ConnectionCallback) DownloadCallbackProxy.getInstance().delegate;
		}
		return null;
	}

	private DownloadCallbackProxy() {
		this.delegate = new DownloadServiceClient();
	}

	@Override
	public void setSelected(AppInfo info, boolean isSilentDownload) {
		delegate.setSelected(info, isSilentDownload);
	}

	@Override
	public void startDownloadService(Context context) {
		this.delegate.startDownloadService(context);
	}

	@Override
	public void removeTask(String pkgName) {
		this.delegate.removeTask(pkgName);
	}

	@Override
	public void packageInstalled(String pkgName, int type) {
		this.delegate.packageInstalled(pkgName, type);
	}

	@Override
	public void onProgress(String pkgName, long cur, long total) {
		this.delegate.onProgress(pkgName, cur, total);
	}

	@Override
	public void onStart(AppInfo info) {
		this.delegate.onStart(info);
		try {
			// Runs after the event has already been forwarded. Any exception from toString or
			// logging is caught, so it cannot propagate to the caller.
			Log.e("callbackStart", delegate.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause(AppInfo info) {
		this.delegate.onPause(info);
	}

	@Override
	public void onResume(AppInfo info) {
		this.delegate.onResume(info);
	}

	@Override
	public void onFinish(AppInfo info) {
		this.delegate.onFinish(info);

	}

	@Override
	public void onError(AppInfo info) {
		this.delegate.onError(info);
	}

	@Override
	public void onCancel(AppInfo info) {
		this.delegate.onCancel(info);
	}

	@Override
	public void pauseAll() {
		this.delegate.pauseAll();
	}

	@Override
	public void resumeAll() {
		this.delegate.resumeAll();
	}

	@Override
	public void cancelAll() {
		this.delegate.cancelAll();
	}

	@Override
	public void updateStatus(AppInfo info, int status) {
		this.delegate.updateStatus(info, status);
	}

}
