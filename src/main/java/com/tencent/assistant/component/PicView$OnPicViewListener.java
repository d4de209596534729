package com.tencent.assistant.component;

/** Hears of taps on a picture of the viewer. */
public interface PicView$OnPicViewListener {
    void onPicClick(PicView view);
}
