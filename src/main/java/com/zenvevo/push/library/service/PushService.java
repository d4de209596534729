/*
 * A background service that registers connectivity and screen receivers and starts the PushClient
 * if it may start. It handles commands given as a "cmd" extra, or as the intent action when that
 * extra is empty, by forwarding them to PushClient. createServiceIntent builds those command
 * intents: they target the separate push app's service when that package is installed, and this
 * class otherwise. The PushCoreService subclass also loads the app white list off the main thread
 * and registers every app whose dispatch receiver declares push metadata. onDestroy undoes the
 * receiver registrations and disconnects the client.
 */
package com.zenvevo.push.library.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenvevo.push.library.core.PushClient;
import com.zenvevo.push.library.core.PushConfig;
import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.core.util.PushLog;
import com.pelrivex.push.library.receiver.NetworkStatusReceiver;
import com.pelrivex.push.library.receiver.ScreenOnReceiver;
import com.zenvevo.push.library.whiteList.AppWhiteList;

import java.util.List;

public class PushService extends Service {

	/**
	 * Gates both registration and unregistration of the screen receiver, so the two stay paired.
	 */
	private boolean screenReceiverDisabled = false;

	private NetworkStatusReceiver networkReceiver;
	private ScreenOnReceiver screenOnReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		PushLog.d("PushS.PushService", "PushService onCreate  1.0_20170410");
		//set context
		PushContext.getInstance().setContext(this);
		// Receivers are registered whether or not the client may start, which is why onDestroy
		// unregisters them unconditionally.
		registerReceivers();
		// When canStart refuses, the client is neither initialised nor given a heart beat, and the
		// config stays as it was.
		if (PushClient.getInstance().canStart()) {
			PushClient.getInstance().init();
			PushClient.getInstance().keepHeartBeat(false);
			PushConfig.getInstance().setEnabled(true);
		} else {
			PushLog.d("PushS.PushService", "invlaid load push service ,too quick");
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Always registered in onCreate, so it is always unregistered here.
		unregisterReceiver(this.networkReceiver);
		if (!this.screenReceiverDisabled) {
			unregisterReceiver(this.screenOnReceiver);
		}
		PushClient.getInstance().disconnect();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts a sticky service, so there is no
		// command to read.
		if (intent == null) {
			PushLog.d("PushS.PushService", ". onStartCommand but intent is null");
			return super.onStartCommand(null, flags, startId);
		}
		// The extra set by createServiceIntent takes priority; if it is missing or empty, the raw
		// action is used instead.
		String cmd = intent.getStringExtra("cmd");
		if (TextUtils.isEmpty(cmd)) {
			cmd = intent.getAction();
		}
		PushLog.d("PushS.PushService", ".onStartCommand action:" + cmd);
		// Comparing from the constant side means a null command matches no branch and simply falls
		// through.
		if ("ACTION_CONNECT_SERVER".equals(cmd)) {
			PushClient.getInstance().connect();
		} else if ("ACTION_DISCONNECT_SERVER".equals(cmd)) {
			PushClient.getInstance().disconnect();
		} else if ("ACTION_CONNECTIVITY_CHANGE".equals(cmd)) {
			PushClient.getInstance().onConnectivityChanged();
		} else if ("ACTION_SCREEN_ON".equals(cmd)) {
			// nothing to do when the screen turns on
		} else if ("ACTION_BOOT_COMPLETED".equals(cmd)) {
			PushLog.d("PushS.PushService", "boot completed ,time:" + PushLog.currentTime());
		} else if ("ACTION_RECONNECT_PUSH_SERVER".equals(cmd)) {
			PushClient.getInstance().connect();
		} else if ("ACTION_GET_UDID".equals(cmd)) {
			PushLog.d("PushS.PushService", ".onStartCommand() ACTION_GET_UDID before updateUDID");
		} else if ("ACTION_RE_GET_UDID".equals(cmd)) {
			PushLog.d("PushS.PushService", ".onStartCommand()ACTION_RE_GET_UDID  before updateUDID");
		} else if ("com.zenvevo.push.service.PushService.action_app_reg".equals(cmd)) {
			final String appId = intent.getStringExtra("appid");
			final String pkgName = intent.getStringExtra("pkgName");
			PushLog.d("PushS.PushService", ".onStartCommand() appid:" + appId + "|pkgName:" + pkgName);
			PushClient.getInstance().registerApp(appId, pkgName);
		} else if ("com.zenvevo.push.service.PushService.action_app_unreg".equals(cmd)) {
			final String appId = intent.getStringExtra("appid");
			PushClient.getInstance().unregisterApp(appId);
		} else if ("com.zenvevo.push.service.PushService.action_set_alias".equals(cmd)) {
			final String alias = intent.getStringExtra("alias");
			final String appId = intent.getStringExtra("appid");
			final String pkgName = intent.getStringExtra("pkgName");
			PushLog.d("PushS.PushService", ".onStartCommand() set_alias appID:" + appId + "|pkgName:" + pkgName + "|alias :" + alias);
			PushClient.getInstance().setAlias(appId, pkgName, alias);
		} else if ("com.zenvevo.push.service.PushService.action_un_set_alias".equals(cmd)) {
			final String alias = intent.getStringExtra("alias");
			final String appId = intent.getStringExtra("appid");
			final String pkgName = intent.getStringExtra("pkgName");
			PushLog.d("PushS.PushService", ".onStartCommand() unset_alias appID:" + appId + "|pkgName:" + pkgName + "|alias :" + alias);
			PushClient.getInstance().unsetAlias(appId, pkgName, alias);
		} else if ("ACTION_REMOVE_PACKAGE".equals(cmd)) {
			final String pkgName = intent.getStringExtra("EXTRA_PACKAGE_NAME");
			PushClient.getInstance().removePackage(pkgName);
		} else if ("ACTION_ADD_PACKAGE".equals(cmd)) {
			final String pkgName = intent.getStringExtra("EXTRA_PACKAGE_NAME");
			// Looks only at receivers in the added package that handle the dispatch action,
			// reading their metadata.
			Intent i = new Intent("action_dispatch_push_message");
			i.setPackage(pkgName);
			List<ResolveInfo> infoList = getPackageManager().queryBroadcastReceivers(i, PackageManager.GET_META_DATA);
			PushLog.d("PushS.PushService", "add package :" + pkgName + " with " + (infoList == null ? 0 : infoList.size()));
			for (ResolveInfo info : infoList) {
				if (info.activityInfo != null && info.activityInfo.metaData != null) {
					String name = "com.zenvevo.push.APP";
					// Concatenating with "" turns missing metadata into "null", which is not
					// empty. It splits into one part and is skipped by the length check.
					String metaData = "" + info.activityInfo.metaData.get(name);
					PushLog.d("PushS.PushService", "metaData :" + metaData);
					if (!TextUtils.isEmpty(metaData)) {
						String[] arr = metaData.split("#");
						// The value must be exactly "appId#appKey"; for example, "123#k9" gives an
						// appId of "123". Values with no '#' or more than one are ignored.
						if (arr.length == 2) {
							String appId = arr[0];
							String appKey = arr[1];
							String pkg = info.activityInfo.packageName;
							PushLog.d("PushS.PushService", ".autoLoadPuashApp() appid:" + appId + "|pkgName:" + pkg);
							// Added with false, unlike the registerApp call used when loading apps
							// at service start.
							PushClient.getInstance().addApp(appId, pkg, false);
						}
					}
				}
			}
		} else if ("com.zenvevo.push.service.PushService.action_cancel_notification".equals(cmd)) {
			// A missing extra defaults to id 0.
			final int id = intent.getIntExtra("notification_id", 0);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(id);
		} else if ("ACTION_KEEP_HEART_BEAT".equals(cmd)) {
			PushClient.getInstance().keepHeartBeat(true);
		} else if ("ACTION_PUSH_RETRY".equals(cmd)) {
			PushClient.getInstance().retryPush();
		} else if ("ACTION_MANUAL_CONNECT_SERVER".equals(cmd)) {
			PushClient.getInstance().manualConnect();
		} else if ("ACTION_CHECK_HEART_BEAT".equals(cmd)) {
			PushClient.getInstance().checkHeartBeat();
		}
		// Every branch, including unknown commands, returns the base class's start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	private void registerReceivers() {
		this.networkReceiver = new NetworkStatusReceiver();
		// Network changes come through this receiver, separately from the
		// ACTION_CONNECTIVITY_CHANGE command handled in onStartCommand.
		IntentFilter conFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(this.networkReceiver, conFilter);

		if (!this.screenReceiverDisabled) {
			this.screenOnReceiver = new ScreenOnReceiver();
			IntentFilter screenFilter = new IntentFilter();
			screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
			screenFilter.addAction(Intent.ACTION_SCREEN_ON);
			screenFilter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(this.screenOnReceiver, screenFilter);
		}

	}

	/**
	 * Reads the context from PushContext, so setContext must have been called first, as both
	 * services do in onCreate. If the push app is installed, the intent is implicit and limited to
	 * that package; otherwise it is explicit to this class. An empty action adds no "cmd" extra.
	 */
	public static Intent createServiceIntent(String action) {
		Context context = PushContext.getInstance().getContext();
		Intent intent;
		final boolean push = isPushInstalled(context);
		if (push) {
			intent = new Intent();
			intent.setAction("com.zenvevo.push.service.ACTION_PUSH_SERVICE");
			intent.setPackage("com.zenvevo.push");
		} else {
			intent = new Intent(context, PushService.class);
		}
		if (!TextUtils.isEmpty(action)) {
			intent.putExtra("cmd", action);
		}
		return intent;
	}

	public static boolean isPushInstalled(Context context) {
		final boolean appInstalled = isPushAppInstalled(context);
		return appInstalled;
	}

	/**
	 * True only when the running app is itself the push app package.
	 */
	public static boolean isPushAppPackage(Context context) {
		return "com.zenvevo.push".equals(context.getPackageName());
	}

	/**
	 * A NameNotFoundException means the package is absent, so it yields false.
	 */
	private static boolean isPushAppInstalled(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo("com.zenvevo.push", PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			//do nothing
		}
		return false;
	}

	/**
	 * Calls super.onCreate first so the context is set and the client started before the
	 * background task reads them. The task runs on AsyncTask's executor, keeping the package
	 * queries off the main thread.
	 */
	public static class PushCoreService extends PushService {
		@Override
		public void onCreate() {
			super.onCreate();
			AsyncTask.execute(new Runnable() {
				@Override
				public void run() {
					new AppWhiteList().load(PushContext.getInstance().getContext());
					loadAutoApps();
				}
			});
		}

		/**
		 * Unlike ACTION_ADD_PACKAGE, this queries dispatch receivers in all packages and registers
		 * each match with registerApp. The metadata format and the two-part rule are the same.
		 */
		private void loadAutoApps() {
			Intent i = new Intent("action_dispatch_push_message");
			List<ResolveInfo> infoList = getPackageManager().queryBroadcastReceivers(i, PackageManager.GET_META_DATA);
			for (ResolveInfo info : infoList) {
				if (info.activityInfo != null && info.activityInfo.metaData != null) {
					String name = "com.zenvevo.push.APP";
					String metaData = "" + info.activityInfo.metaData.get(name);
					if (!TextUtils.isEmpty(metaData)) {
						String[] arr = metaData.split("#");
						if (arr.length == 2) {
							String appId = arr[0];
							String appKey = arr[1];
							String pkg = info.activityInfo.packageName;
							PushLog.d("PushS.PushService", ".autoLoadPuashApp() appid:" + appId + "|pkgName:" + pkg);
							PushClient.getInstance().registerApp(appId, pkg);
						}
					}
				}
			}
		}
	}
}
