/*
 * A process-wide broadcast receiver for battery changes and screen on/off, created and registered
 * once by getInstance. Each broadcast is posted to a dedicated HandlerThread, where
 * PhoneStatusRunnable handles it with this manager. threshold and screenOn are volatile, so
 * getters on other threads see the latest writes; they start at 100 and false.
 */
package qd.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import com.qq.AppService.AstApp;

public final class PhoneStatusManager extends BroadcastReceiver {

	private volatile Looper looper;

	private static volatile Handler handler;
	private static volatile PhoneStatusManager instance = null;
	private static Object lock = new Object();
	private PowerManager powerManager;
	volatile int threshold = 100;
	volatile boolean screenOn = false;

	private PhoneStatusManager() {
		HandlerThread handlerThread = new HandlerThread(
				"IntentService[WiseDownloadMessageQueue]");
		handlerThread.start();
		looper = handlerThread.getLooper();
		handler = new Handler(looper);
		powerManager = (PowerManager) AstApp.self()
				.getSystemService(Context.POWER_SERVICE);

	}

	/**
	 * Posting keeps onReceive short and moves the work off the thread that delivers broadcasts.
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Broadcasts are processed on the background handler thread
		handler.post(new PhoneStatusRunnable(this,intent));
	}

	/**
	 * Double-checked locking on the volatile instance ensures registration happens once; these
	 * screen and battery actions must be registered at runtime, and the sticky battery broadcast
	 * is delivered soon after registering.
	 */
	public final static PhoneStatusManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PhoneStatusManager();
					IntentFilter filter = new IntentFilter();
					filter.addAction(Intent.ACTION_BATTERY_CHANGED);
					filter.addAction(Intent.ACTION_SCREEN_OFF);
					filter.addAction(Intent.ACTION_SCREEN_ON);
					AstApp.self().registerReceiver(instance, filter);
				}
			}
		}
		return instance;
	}

	public int getThreshold() {
		return threshold;
	}

	public boolean isScreenOn() {
		return screenOn;
	}
}
