package com.miraro.sdk.appinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.miraro.sdk.update.UpgradeCallback;
import com.miraro.sdk.update.UpgradeException;

import download.beans.HttpResult;
import download.beans.RequestBean;
import download.beans.ResponseBodyBean;
import download.session.Session;

/**
 * Downloads an app's file through the session layer into its save path, and tells the handler how
 * it goes: what 3 progress, 4 done, 5 failed, 6 cancelled.
 */
public final class DownloadManager2 {

	private DownloadManager2() {
	}

	public static void startDownload(final Context context, final AppInfo2 info, final UpgradeCallback callback,
			final Handler handler, final boolean show, final RequestBean.NotifyStyle style, String action) {
		RequestBean request = new RequestBean();
		request.setType("Get");
		request.setURI(info.getDownloadUrl());
		request.setDownload(true);
		request.setShow(show);
		request.setStartClickAction(action);
		final String apkName = info.getProvider() != null ? info.getProvider().getName() : info.getPackageName();
		Session session = Session.createSession(request, new Session.SessionListener() {

			private void send(int what, int progress) {
				Message msg = handler.obtainMessage(what);
				Bundle bundle = new Bundle();
				bundle.putString("packagename", info.getPackageName());
				bundle.putString("ApkName", apkName);
				bundle.putInt("Progress", progress);
				bundle.putBoolean("download_show", show);
				bundle.putParcelable("notify_style", style);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onSession(Session session) {
			}

			@Override
			public void onStatus(HttpResult statusBean) {
			}

			@Override
			public void onResponse(ResponseBodyBean result) {
				if (result.getErrCode() == 0) {
					callback.onUpgradeResult(true, null);
					send(4, 100);
				} else if (result.getErrCode() == -1005) {
					send(6, 0);
				} else {
					callback.onUpgradeResult(false, new UpgradeException("download failed: " + result.getErrCode()));
					send(5, 0);
				}
			}

			@Override
			public void onProgress(long process) {
				send(3, (int) process);
			}

			@Override
			public void onSize(long fileSize) {
			}

			@Override
			public void setRequest(RequestBean request) {
			}
		});
		session.setup(info.getSavePath(), context);
		session.connect();
	}
}
