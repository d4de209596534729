/*
 * Callback for a tap on a banner; CBLoopViewPager passes the real item index.
 */
package com.zenlalio.android.coolmart.ui.convenientbanner;

public interface OnItemClickListener {
	void onItemClick(int position);
}
