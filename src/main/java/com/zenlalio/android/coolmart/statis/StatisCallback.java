/*
 * Receives a header string and a detail string for each recorded event.
 */
package com.zenlalio.android.coolmart.statis;

/**
 * 数据回调
*/

public interface StatisCallback {
	public void onEventRecorded(String head, String info);
}
