package com.zenlalio.appdata.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlalio.appdata.EventHandler;

/**
 * Settings of the upload server and of the local cache, kept in the SDK's param preferences.
 */
public final class ServerConfig {
	private static final String TAG = "ServerConfig";

	private static final String OFFICIAL_SERVER_URL = "https://analytics.example/appdata/upload";
	private static final String TEST_SERVER_URL = "https://analytics-test.example/appdata/upload";
	private static final String DEV_SERVER_URL = "https://analytics-dev.example/appdata/upload";
	private static final String GARY_SERVER_URL = "https://analytics-gray.example/appdata/upload";

	private static final String KEY_SERVER = "server_type";
	private static final String KEY_CUID = "cuid";
	private static final String KEY_LAST_UPLOAD_TIME = "last_upload_time";
	private static final String KEY_MAX_MINUTES = "max_silent_period";
	private static final String KEY_REQ_INTERVAL = "req_interval";
	private static final String KEY_MAX_PACK_SIZE = "max_pack_size";
	private static final String KEY_STORAGE_FULL_TIME = "storage_full_time";
	private static final String KEY_LAST_CRASH = "last_crash_desc";
	private static final String KEY_CRASH_COUNT = "crash_count";
	private static final String KEY_CRASH_DAY = "crash_day";

	/** 默认上传周期（分钟） */
	private static final int DEFAULT_MAX_MINUTES = 30;
	/** 每天最多上报的crash数 */
	private static final int MAX_CRASH_PER_DAY = 10;
	/** 内部存储至少保留的空间 */
	private static final long MIN_FREE_BYTES = 1024 * 1024;
	/** 存储满后暂停写入的时长 */
	private static final long STORAGE_FULL_PAUSE = 60 * 60 * 1000;

	private ServerConfig() {
	}

	private static SharedPreferences prefs(Context context) {
		return EventHandler.getSdkParamPrefs(context.getApplicationContext());
	}

	public static String getServerUrl(Context context) {
		switch (EventHandler.getInt(prefs(context), KEY_SERVER, 0)) {
		case 1:
			return TEST_SERVER_URL;
		case 2:
			return DEV_SERVER_URL;
		case 3:
			return GARY_SERVER_URL;
		default:
			return OFFICIAL_SERVER_URL;
		}
	}

	public static void setOffcialServer(Context context) {
		EventHandler.putInt(prefs(context), KEY_SERVER, 0);
	}

	public static void setTestServer(Context context) {
		EventHandler.putInt(prefs(context), KEY_SERVER, 1);
	}

	public static void setDevServer(Context context) {
		EventHandler.putInt(prefs(context), KEY_SERVER, 2);
	}

	public static void setGaryServer(Context context) {
		EventHandler.putInt(prefs(context), KEY_SERVER, 3);
	}

	public static String getStoredCuid(Context context) {
		return EventHandler.getString(prefs(context), KEY_CUID, null);
	}

	public static void storeCuid(Context context, String cuid) {
		EventHandler.putString(prefs(context), KEY_CUID, cuid);
	}

	/**
	 * 数据库写入前检查：内部存储有余量，且最近没有写满过
	 */
	public static boolean hasEnoughStorage(Context context) {
		long fullTime = EventHandler.getLong(prefs(context), KEY_STORAGE_FULL_TIME, 0L);
		if (fullTime != 0 && System.currentTimeMillis() - fullTime < STORAGE_FULL_PAUSE) {
			return false;
		}
		return hasFreeInternalMemory(context);
	}

	public static boolean hasFreeInternalMemory(Context context) {
		try {
			return StorageUtils.getDataAvailableBytes() > MIN_FREE_BYTES;
		} catch (Exception e) {
			Logger2.error(TAG, "Can not read available internal memory.", e);
			return false;
		}
	}

	public static void onStorageFull(Context context) {
		EventHandler.putLong(prefs(context), KEY_STORAGE_FULL_TIME, System.currentTimeMillis());
	}

	public static int getMaxMinutes(Context context) {
		int minutes = EventHandler.getInt(prefs(context), KEY_MAX_MINUTES, DEFAULT_MAX_MINUTES);
		return minutes > 0 ? minutes : DEFAULT_MAX_MINUTES;
	}

	public static long getLastUploadTime(Context context) {
		return EventHandler.getLong(prefs(context), KEY_LAST_UPLOAD_TIME, 0L);
	}

	public static void setLastUploadTime(Context context, long time) {
		EventHandler.putLong(prefs(context), KEY_LAST_UPLOAD_TIME, time);
	}

	/**
	 * 保存服务器下发的参数，未下发(-1)的保持不变
	 */
	public static void storeServerParams(Context context, int reqInterval, int maxPackSize, int maxSilentPeriod) {
		SharedPreferences prefs = prefs(context);
		if (reqInterval > 0) {
			EventHandler.putInt(prefs, KEY_REQ_INTERVAL, reqInterval);
		}
		if (maxPackSize > 0) {
			EventHandler.putInt(prefs, KEY_MAX_PACK_SIZE, maxPackSize);
		}
		if (maxSilentPeriod > 0) {
			EventHandler.putInt(prefs, KEY_MAX_MINUTES, maxSilentPeriod);
		}
	}

	/**
	 * 同一描述的crash连续出现只报一次，每天最多报MAX_CRASH_PER_DAY次
	 */
	public static synchronized boolean shouldReportCrash(Context context, String desc) {
		SharedPreferences prefs = prefs(context);
		String key = desc == null ? "" : desc;
		String last = EventHandler.getString(prefs, KEY_LAST_CRASH, null);
		if (last != null && last.equals(CryptoUtil.encrypt(key, true))) {
			return false;
		}
		long day = System.currentTimeMillis() / (24 * 60 * 60 * 1000L);
		int count = EventHandler.getInt(prefs, KEY_CRASH_COUNT, 0);
		if (EventHandler.getLong(prefs, KEY_CRASH_DAY, -1L) != day) {
			count = 0;
			EventHandler.putLong(prefs, KEY_CRASH_DAY, day);
		}
		if (count >= MAX_CRASH_PER_DAY) {
			return false;
		}
		EventHandler.putInt(prefs, KEY_CRASH_COUNT, count + 1);
		EventHandler.putString(prefs, KEY_LAST_CRASH, CryptoUtil.encrypt(key, true));
		return true;
	}
}
