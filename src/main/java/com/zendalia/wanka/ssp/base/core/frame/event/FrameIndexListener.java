/*
 * Callback given the index of the frame view now being shown.
 */
package com.zendalia.wanka.ssp.base.core.frame.event;

public interface FrameIndexListener {
	/**
	 * 当前展示的帧视图改变,索引为当前帧的索引
	 */
	public void onIndexChanged(int index);
}
