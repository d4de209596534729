package com.miraro.appdata;

import android.content.Context;

/**
 * What the player controller drives: it decides the state and calls these to show it.
 */
public interface VideoPlayerView {
    Context getContext();

    void setupVideoView();

    void releaseVideoView();

    void updateVideoSize();

    void updateProgress(int position, int buffered, int duration);

    void clearProgress();

    String getVideoResource();

    void stopPlayer();

    void showPreparingState();

    void showPlayingState();

    void showPausedState();

    void showResumableState();

    void showResumedState();

    void showCompletedState();

    void showBuffering();

    void hideBuffering();

    void showControls();

    void hideControls();

    void showPlayConfirmDialog();

    void showShareButtonOn();

    void showShareButtonOff();

    void enterFullscreen();

    void exitFullscreen();
}
