/*
 * Scroller that ignores the duration its callers pass. Every startScroll runs for scrollDuration
 * milliseconds, 800 by default, or for zero when instantScroll is true.
 */
package com.zenlalio.android.coolmart.ui.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
	private int scrollDuration = 800;

	private boolean instantScroll;

	public SpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration argument is discarded, so ViewPager's own snap timing is replaced
		// by the fixed value.
		super.startScroll(startX, startY, dx, dy, instantScroll ? 0
				: scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, instantScroll ? 0
				: scrollDuration);
	}

	public int getScrollDuration() {
		return scrollDuration;
	}

	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}
}
