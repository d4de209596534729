/*
 * Listener with one no-argument method, onReady, for readiness notifications.
 */
package com.zendalia.wanka.ssp.base.core.frame.event;

public interface FrameReadyListener {

	public void onReady();
}
