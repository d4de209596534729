/*
 * Declares the three service lifecycle calls that DLConnectService hands to its implementation:
 * start commands, destruction and binding.
 */
package com.zenlalio.android.coolmart.downloads;

import android.content.Intent;
import android.os.IBinder;

public abstract interface ServiceDelegate {
	public abstract void handleStartCommand(Intent intent, int flags, int startId);

	public abstract void onDestroy();

	public abstract IBinder onBind(Intent intent);
}
