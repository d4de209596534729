package com.tencent.assistant.activity.pictureprocessor;

/** Told each time the progress bar draws, to step the shown progress. */
public interface PictureProgressListener {
    void updateProgress();
}
