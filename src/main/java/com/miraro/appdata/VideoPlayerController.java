package com.miraro.appdata;

/**
 * The player view forwards its clicks and seeks here.
 */
public interface VideoPlayerController {
    void onPlayClick();

    void onConfirmPlay();

    void onFullscreenClick();

    void onShareClick();

    void onNextClick();

    void onViewClick();

    void seekTo(int position);

    void reset();
}
