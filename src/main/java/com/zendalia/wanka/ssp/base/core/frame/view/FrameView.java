/*
 * Frame surface that paints progress and text onto a Canvas, with drawText returning a RectF. It
 * takes a FrameDrawer, reports readiness and whether it accepts an AdData, and exposes its Android
 * View.
 */
package com.zendalia.wanka.ssp.base.core.frame.view;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameDrawer;

public interface FrameView {
	public void drawProgress(Canvas canvas, float progress);

	public RectF drawText(Canvas canvas, String txt, int baseline, int left,
			int width, int height, boolean withProgress);

	public void setDrawer(FrameDrawer dispatcher);

	// 返回视图是否加载完毕
	public boolean isReady();

	// 询问绑定内容是否可接受
	public boolean accepts(AdData ad);

	public View getView();
}
