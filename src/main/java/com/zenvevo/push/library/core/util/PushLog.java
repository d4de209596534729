/*
 * Routes log calls at four levels to each registered LogListener and, only when debug mode is on,
 * to Android's Log. Each public shortcut maps to one level, and dispatch picks the matching
 * listener callback and Log method. Listeners live in a static list shared by all callers and
 * iterated on every message.
 */
package com.zenvevo.push.library.core.util;

import android.content.Context;
import android.util.Log;

import com.zenvevo.push.library.core.PushContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushLog {
	public interface LogListener {
		public void onDebug(String tag, String msg);
		public void onInfo(String tag, String msg);
		public void onError(String tag, String msg);
		public void onNotice(String tag, String msg);
	}
	private static final List<LogListener> listeners = new ArrayList<>();

	/**
	 * Builds a new formatter per call and returns local wall-clock time such as "14:03:07.250".
	 */
	public static String currentTime()
	{
		SimpleDateFormat date=new SimpleDateFormat("HH:mm:ss.SSS");
		return date.format(new Date());
	}

	/**
	 * Treats msg as the name of a string resource in the app's own package and logs its text as a
	 * notice; if the lookup fails (getString throws for id 0) the raw name is logged, and nothing
	 * is logged without a context or with debug mode off.
	 */
	public static void logStringResource(String tag, String msg) {
		String valueType = "string";
		Context context = PushContext.getInstance().getContext();
		if(null != context && DebugConfig.isDebug()) {
			try {
				String packageName = context.getPackageName();
				int searchId = context.getResources().getIdentifier(msg, valueType, packageName);
				msg = context.getString(searchId);
			} catch (Exception e) {

			}
			logNotice(tag, msg);
		}
	}
	public static void logNotice(String tag, String msg) {
		dispatch(Log.WARN, tag, msg);
	}
	public static void d(String tag, String msg) {
		dispatch(Log.DEBUG, tag, msg);
	}

	public static void e(String tag, String msg) {
		dispatch(Log.ERROR, tag, msg);
	}


	public static void i(String tag, String msg) {
		dispatch(Log.INFO, tag, msg);
	}

	/**
	 * Only the block whose constant equals level runs, and a level outside the four is dropped;
	 * listeners are called first and regardless of debug mode.
	 */
	private static void dispatch(int level, String tag, String msg) {
		if (level == Log.DEBUG) {
			for (LogListener listener : listeners) {
				listener.onDebug(tag, msg);
			}
			if (DebugConfig.isDebug()) {
				Log.d(tag, msg);
			}
		}
		if (level == Log.ERROR) {
			for (LogListener listener : listeners) {
				listener.onError(tag, msg);
			}
			if (DebugConfig.isDebug()) {
				Log.e(tag, msg);
			}
		}
		if (level == Log.INFO) {
			for (LogListener listener : listeners) {
				listener.onInfo(tag, msg);
			}
			if (DebugConfig.isDebug()) {
				Log.i(tag, msg);
			}
		}
		// notice messages use the WARN level but are printed with Log.i
		if (level == Log.WARN) {
			for (LogListener listener : listeners) {
				listener.onNotice(tag, msg);
			}
			if (DebugConfig.isDebug()) {
				Log.i(tag, msg);
			}
		}
	}

}
