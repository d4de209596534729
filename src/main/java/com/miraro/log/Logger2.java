/*
 * Static logging facade that routes messages to one shared LogSink. init resolves a directory with
 * getLogDirectory, builds a RollingLogWriter there, opens it and enables logging. info then goes
 * through log, which filters by level and drops sink errors. uninit opens a sink again, writes any
 * buffered entries and a closing marker, then closes the sink and clears the flags so init can run
 * again. All state lives in static fields, so every caller in the process shares one sink and one
 * level.
 */
package com.miraro.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * 提供日志记录功能。
 * 要启用日志记录功能，则必须首先使用Logger2初始化
 */
public class Logger2
{
	private static LogSink sink;
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
	/**
	 * Created by init; uninit writes its entries to the sink as raw text and clears it.
	 */
	private static Vector<String> pendingLogs = null;
	/**
	 * Threshold: a message passes when its level is at most this value, so info (level 1) is
	 * written with the default 1; a negative value also suppresses the init and uninit markers.
	 */
	private static int level = 1;
	private static boolean enabled = false;
	private static boolean initialized = false;
	private static Logger2 instance = null;

	private static Context appContext;

	/**
	 * Returns true only when getLogDirectory yields a non-empty path; the new writer then replaces
	 * the static sink and is opened at once.
	 */
	private static boolean initSink(Context context) {
		boolean ret = false;
		String logPath = getLogDirectory(context, null);
		if(!TextUtils.isEmpty(logPath)) {
			RollingLogWriter logger = new RollingLogWriter(logPath, "CoolPush.txt");
			// The file rolls over to a backup once it passes 1024 * 1024 bytes (1 MiB).
			logger.setMaxFileSize(1024L * 1024L);

			if(logger != null) {
				sink = logger;
				sink.open();
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * A second call does nothing until uninit clears initialized; if initSink fails, nothing is
	 * enabled and a later call can try again.
	 */
	public static void init(Context context) {
		if(initialized || context == null) {
			return;
		}
		appContext = context;
		if(initSink(context)) {
			pendingLogs = new Vector<String>();
			initialized = true;
			enabled = true;
			setLevel(level);
			if (level > -1) {
				// The marker is logged at the current level, so it always passes the level filter.
				log(level, "INITLOG", "---------");
			}
		}
	}

	public static void uninit(Context context) {
		try {
			if(context == null) {
				return;
			}
			// Runs even without an earlier init, so uninit first opens a sink to write into.
			if(initSink(context)) {
				initialized = true;
				enabled = true;
				if (level > -1 && pendingLogs != null) {
					if (pendingLogs.size() > 0) {
						// Entries are copied out and the buffer emptied before any of them reach
						// the sink.
						Vector<String> copys = new Vector<String>(pendingLogs.size());
						for (int i = 0; i < pendingLogs.size(); ++i)
						{
							copys.addElement(pendingLogs.elementAt(i));
						}

						pendingLogs.clear();
						for (int i = 0; i < copys.size(); ++i)
						{
							if (sink != null)
							{
								sink.write(copys.elementAt(i));
							}
						}
					}
					log(level, "UNINITLOG", "---------");
				}
			}
			// Also reached when initSink failed but an earlier init left initialized set, so that
			// earlier sink is still closed.
			if(initialized) {
				closeSink();
				initialized = false;
				enabled = false;
			}
		}catch(Exception e) {}
	}

	private static void closeSink() {

		if(sink != null) {
			sink.close();
			sink = null;
		}
	}
	/**
	 * 设置日志记录过滤器是否启用
	 */
	public static void setEnabled(boolean isEnabled)
	{
		enabled = isEnabled;
	}

	private static void setLevel(int defaultLevel) {
		level = defaultLevel;
	}
	public static void info(String msg)
	{
		log(1, "INFO", msg);
	}

	/**
	 * Synchronized on the class, so concurrent callers reach the sink one at a time; does nothing
	 * while disabled or without a sink, and any sink exception is dropped.
	 */
	private static synchronized void log(int currentLevel, String logLevel, String msg) {
		if (!enabled) {
			return;
		}
		try
		{
			if(level >= currentLevel && sink != null) {
				sink.log(logLevel, msg);
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Asks StorageManager through reflection for one volume's state: 1 when mounted, 0 for any
	 * other state, -1 when the service or method is unavailable or one of the caught reflection
	 * errors occurs.
	 */
	private static int isSdcardMounted(String volumePath, Context context) {
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		if(sm != null) {
			try {
				Method getVolumeState = sm.getClass().getDeclaredMethod("getVolumeState", String.class);
				getVolumeState.setAccessible(true);
				String state = (String) getVolumeState.invoke(sm, volumePath);
				return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state) ? 1 : 0;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Reads every storage volume path through the reflected getVolumePaths; null when the service
	 * or method is unavailable.
	 */
	private static String[] getVolumePaths(Context context) {
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		if(sm != null) {
			try {
				Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
				return (String[]) getVolumePaths.invoke(sm);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return null;
		}
		return null;
	}

	/**
	 * Tries bases in order: a mounted secondary volume, the primary external storage, then the
	 * app's files directory, each followed by the Android/data package folder. When dir is given
	 * it becomes a subfolder; the result is created on disk, and if nothing qualified a relative
	 * fallback path is returned without being created.
	 */
	public static String getLogDirectory(Context context, String dir)
	{

		String fullPath = null;
		// With "/" as separator: "/Android/data" plus "/com.example.app/" on "/storage/sdcard1"
		// gives "/storage/sdcard1/Android/data/com.example.app/".
		String rootPath = System.getProperty("file.separator") + "Android" + System.getProperty("file.separator") + "data";
		String packageNamePath = System.getProperty("file.separator") + context.getPackageName() + System.getProperty("file.separator");
		String[] volumePaths = getVolumePaths(context);
		// Needs at least two volumes; the second is preferred, but when its path contains "udisk"
		// the first is checked instead.
		if(volumePaths != null && volumePaths.length >= 2) {
			if(volumePaths[1].contains("udisk")) {
				if(1 == isSdcardMounted(volumePaths[0], context)) {
					fullPath = volumePaths[0] + rootPath + packageNamePath;
				}
			} else {
				if(1 == isSdcardMounted(volumePaths[1], context)) {
					fullPath = volumePaths[1] + rootPath + packageNamePath;
				}
			}
		}
		if(fullPath == null) {
			if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
				fullPath = Environment.getExternalStorageDirectory().getPath()
						+ rootPath + packageNamePath;
			} else {
				File filesDir = context.getFilesDir();
				String parent = filesDir.getAbsolutePath();
				int sdk = Build.VERSION.SDK_INT;
				// Above API 8, getTotalSpace (available from API 9) must be positive; older
				// versions only require that the path is a directory.
				if(sdk > 8) {
					if(filesDir != null && filesDir.exists() && filesDir.getTotalSpace() > 0) {
						fullPath = parent + rootPath + packageNamePath;
					}
				} else {
					if(filesDir != null && filesDir.isDirectory()) {
						fullPath = parent + rootPath + packageNamePath;
					}
				}
			}
		}

		if (dir != null) {
			fullPath = fullPath + System.getProperty("file.separator") + dir
					+ System.getProperty("file.separator");
		}
		if (fullPath != null) {
			new File(fullPath).mkdirs();
		} else {
			fullPath = "data/android" + System.getProperty("file.separator")
					+ context.getPackageName() + System.getProperty("file.separator");
		}
		return fullPath;
	}
}
