package com.tencent.assistant.activity.pictureprocessor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinning progress bar that tells its callback of each frame it draws. */
public class DrawCallbackProgressBar extends ProgressBar {
    private PictureProgressListener drawCallback;

    public DrawCallbackProgressBar(Context context) {
        super(context);
    }

    public DrawCallbackProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCallback(PictureProgressListener callback) {
        this.drawCallback = callback;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.drawCallback != null) {
            this.drawCallback.updateProgress();
        }
    }
}
