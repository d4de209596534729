/*
 * Runs app downloads for the process and keeps their state per package name. download() reuses or
 * creates a DownloadInfo, moves it to status 1 and queues a DownloadTask on ThreadPool. The task
 * sets status 2, streams the URL into info.getPath() while reporting progress, and ends with
 * status 4 (complete), keeps status 3, or marks failure with -1. Every state change is pushed to
 * the registered listeners on whichever thread made it. install() drops any pending task and opens
 * the package installer on the file. AppInstallBroadcast reports package-added broadcasts to the
 * listeners as status 5.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zendalia.sdk.ad.asdkBase.common.net.http.HttpUtils;
import com.zendalia.sdk.ad.asdkBase.common.task.Task;
import com.zendalia.sdk.ad.asdkBase.common.task.ThreadPool;
import com.zendalia.sdk.ad.asdkBase.common.util.IoUtils;
import com.zendalia.sdk.ad.asdkBase.common.util.Logger;
import com.zendalia.sdk.ad.asdkBase.common.util.SdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile DownloadManager instance;
	/**
	 * Keyed by package name. No shown code removes entries, so status persists between download
	 * calls.
	 */
	private Map<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<String, DownloadInfo>();
	/**
	 * Holds tasks that are queued or running, keyed by package name. A task removes itself when it
	 * finishes, and cancelTask removes it as well.
	 */
	private Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
	/**
	 * Guarded by synchronizing on the list itself. Listeners are called while that lock is held.
	 */
	private List<DownloadListener> listeners = new ArrayList<DownloadListener>();

	private DownloadManager() {

	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	public interface DownloadListener {
		public void onChanged(DownloadInfo info);

		public void onRemoved(DownloadInfo info);
	}

	public void addListener(DownloadListener listener) {
		synchronized (listeners) {
			// Adding the same listener twice has no effect.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(DownloadListener listener) {
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	public void notifyChanged(DownloadInfo info) {
		synchronized (listeners) {
			for (DownloadListener listener : listeners) {
				listener.onChanged(info);
			}
		}
	}

	public void notifyRemoved(DownloadInfo info) {
		synchronized (listeners) {
			for (DownloadListener listener : listeners) {
				listener.onRemoved(info);
			}
		}
	}

	/**
	 * Synchronized so that two concurrent calls for one package cannot both queue a task.
	 */
	public synchronized void download(DownloadApp downloadApp) {
		DownloadInfo info = downloadInfos.get(downloadApp.getPackageName());
		if (info == null) {
			info = DownloadInfo.from(downloadApp);
			downloadInfos.put(downloadApp.getPackageName(), info);
		}

		// Statuses 0, 3 and -1 can be restarted. After a failed attempt (-1), a second call queues
		// a fresh task.
		if (info.getStatus() == 0
				|| info.getStatus() == 3
				|| info.getStatus() == -1) {
			// Do download
			info.setStatus(1);
			notifyChanged(info);
			DownloadTask task = new DownloadTask(info);
			tasks.put(info.getPackageName(), task);
			ThreadPool.getInstance().execute(task);
			SdkUtils.showToast("开始下载...");
		} else if (info.getStatus() == 1
				|| info.getStatus() == 2) {
			// Ignore
			SdkUtils.showToast("正在下载...");
		} else if (info.getStatus() == 4) {
			// For a completed download, the current state is just re-sent to listeners.
			notifyChanged(info);
		}
	}

	synchronized void install(DownloadApp downloadApp) {

		// Removes any tracked task for the package from the map and from the pool before
		// installing.
		cancelTask(downloadApp);

		DownloadInfo info = downloadInfos.get(downloadApp.getPackageName());
		if (info != null) {
			// Do install
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Context context = SdkUtils.getContext();
				i.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(info.getPath()))
						: Uri.parse("file://" + info.getPath()),
						"application/vnd.android.package-archive");
				context.startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns false if anything throws. This includes a package with no launch intent, because the
	 * call on the null intent then throws and is caught.
	 */
	public synchronized static boolean launchApp(String packageName) {
		boolean successS = true;
		Intent intent = null;
		try {
			Context context = SdkUtils.getContext();
			intent = context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e);
			successS = false;
		}
		return successS;
	}

	public static boolean isInstalled(String packageName) {
		boolean isInstalled = false;
		// Scans all installed applications linearly and returns false if no package name matches.
		List<ApplicationInfo> infoList = SdkUtils.getContext()
				.getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo info : infoList) {
			if (info.packageName.equals(packageName)) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}

	public class DownloadTask implements Task {

		private DownloadInfo info;

		public DownloadTask(DownloadInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			// Download
			info.setStatus(2);
			notifyChanged(info);
			File file = new File(info.getPath());
			// An existing file is reused only when it is non-empty and matches the recorded total.
			// For example, a 5000-byte file with totalSize 5000 skips the network entirely.
			if (file.exists() && file.length() != 0
					&& file.length() == info.getTotalSize()) {
				info.setDownloadedSize(info.getTotalSize());
			} else {
				downloadFile(file);
			}
			finishDownload(file);
			// The task is removed from the map whatever the outcome.
			tasks.remove(info.getPackageName());
		}

		private void finishDownload(File file) {
			// Completion requires a non-zero size equal to the total, so 0 of 0 counts as a
			// failure.
			if (info.getDownloadedSize() != 0
					&& info.getDownloadedSize() == info.getTotalSize()) {
				info.setStatus(4);
				notifyChanged(info);
			} else {
				// Download was stopped by a status change
				if (info.getStatus() == 3) {
					notifyChanged(info);
				} else {
					info.setStatus(-1);
					notifyChanged(info);
					info.setDownloadedSize(0);
					file.delete();
				}
			}
		}

		private void downloadFile(File file) {
			// Every download starts over from zero. Append mode therefore writes into a freshly
			// deleted, empty file.
			info.setDownloadedSize(0);
			file.delete();
			HttpUtils.HttpResponse response = HttpUtils.open(info.getUrl());
			if (response != null) {
				InputStream in = response.getInputStream();
				if (in != null) {
					info.setTotalSize(response.getContentLength());
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file, true);
						// Download
						byte[] buffer = new byte[1024];
						int len = 0;
						// Status is checked before each write of up to 1024 bytes, and listeners
						// are notified after every chunk.
						while ((len = in.read(buffer)) != -1
								&& info.getStatus() == 2) {
							out.write(buffer, 0, len);
							out.flush();
							info.setDownloadedSize(info.getDownloadedSize()
									+ len);
							notifyChanged(info);
						}
						// When the length was unknown (zero or less) and the stream reached its
						// end, the bytes read become the total. For example, 3000 bytes read with
						// no length gives a total of 3000, which finishDownload then treats as
						// complete.
						if (len == -1 && info.getTotalSize() <= 0) {
							info.setTotalSize(info.getDownloadedSize());
						}
					} catch (Exception e) {
						Logger.error(e);
						info.setStatus(-1);
						notifyChanged(info);
						info.setDownloadedSize(0);
						file.delete();
					} finally {
						IoUtils.close(out);
						if (response != null) {
							response.close();
						}
					}
					// Returns here after the stream has been opened, so the outcome is decided in
					// finishDownload rather than by the failure marking below.
					return;
				}
				response.close();
			}
			// Reached when the request or its input stream could not be obtained.
			info.setStatus(-1);
			notifyChanged(info);
		}

		@Override
		public TaskMode getType() {
			return TaskMode.ADD_NEW;
		}

		@Override
		public String getName() {
			return info.getId() + "";
		}
	}

	private void cancelTask(DownloadApp downloadApp) {
		DownloadTask task = tasks.remove(downloadApp.getPackageName());
		if (task != null) {
			ThreadPool.getInstance().remove(task);
		}
	}

	public static class AppInstallBroadcast extends BroadcastReceiver {

		private static AppInstallBroadcast instance;
		private static IntentFilter intentFilter;

		static {
			// Created when the class loads. intentFilter doubles as a "registered" flag, so
			// register() registers at most once per process.
			instance = new AppInstallBroadcast();
		}

		public static void register(Context context) {
			try {
				if (intentFilter == null) {
					intentFilter = new IntentFilter();
					// The "package" data scheme is needed because package broadcasts carry a
					// package: URI.
					intentFilter.addDataScheme("package");
					intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
					context.registerReceiver(instance, intentFilter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			final Uri uri = intent.getData();
			// For a package: URI, the scheme-specific part is the package name.
			String packageName = uri.getSchemeSpecificPart();

			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				DownloadManager manager = DownloadManager.getInstance();
				// Listeners receive a new DownloadInfo that holds only the package name and status
				// 5, not the tracked entry in downloadInfos.
				DownloadInfo info = new DownloadInfo();
				info.setStatus(5);
				info.setPackageName(packageName);
				manager.notifyChanged(info);
			}
		}
	}

}
