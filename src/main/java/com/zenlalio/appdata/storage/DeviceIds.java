package com.zenlalio.appdata.storage;

import android.content.Context;

import com.zenlalio.appdata.EventHandler;

/**
 * Device id used as prefix of the event ids: the SDK's client id (cuid).
 */
public final class DeviceIds {
	private DeviceIds() {
	}

	public static String getDeviceId(Context context) {
		return EventHandler.getDeviceId2(context);
	}
}
