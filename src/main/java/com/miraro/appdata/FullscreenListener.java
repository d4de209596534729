package com.miraro.appdata;

/**
 * Told by the player view when it enters or leaves full screen.
 */
public interface FullscreenListener {
    void onEnterFullscreen();

    void onExitFullscreen();
}
