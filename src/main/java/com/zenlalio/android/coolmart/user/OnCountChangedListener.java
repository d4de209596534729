/*
 * Callback that MessageNotifier.notifyCountChanged calls on each registered listener with the new
 * count.
 */
package com.zenlalio.android.coolmart.user;

public interface OnCountChangedListener {
	/**
	 * count是改变后的count数
	 * @param count
	 */
	void onCountChanged(int count);
}
