/*
 * Callback that paints frame content onto a supplied Canvas.
 */
package com.zendalia.wanka.ssp.base.core.frame.event;

import android.graphics.Canvas;

public interface FrameDrawer {
	public void draw(Canvas canvas);
}
