/*
 * TextureView that measures itself to the video's aspect ratio within the parent's constraints.
 * setVideoSize and setRotation store a new value and request a layout only when it changes, and
 * onMeasure reads both; a rotation of 90 or 270 degrees swaps the width and height specs so the
 * view is sized for its rotated frame. Until a video size with both sides positive is set, the
 * view takes the default size for its specs.
 */
package com.zenlalio.android.coolmart.video;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

public class DdResizeTextureView extends TextureView {
    /**
     * Starts at (0,0); the Point given to setVideoSize is stored as is.
     */
    protected Point videoSize;

    public DdResizeTextureView(Context context) {
        super(context);
        initVideoSize(context);
    }

    private void initVideoSize(Context context) {
        videoSize = new Point(0, 0);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // The float rotation is truncated to int, so only exact quarter turns of 90 or 270 swap
        // the specs.
        int rotation = (int) this.getRotation();
        int videoWidth = this.videoSize.x;
        int videoHeight = this.videoSize.y;
        if (rotation == 90 || rotation == 270) {
            width = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = width;
        }

        // Fallback: the spec size, or the video size when the spec is UNSPECIFIED; it is kept when
        // either video side is zero, which also keeps the divisions below from dividing by zero.
        width = getDefaultSize(videoWidth, widthMeasureSpec);
        height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//此处控制 view.match_parent view wrap_content
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthPdivH;
            // With both exact, the video fits inside the box and keeps its ratio; cross products are
            // compared instead of dividing. Example: a 1920x1080 video in 1080x1080 gives 1080x607.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                widthPdivH = videoWidth * heightSpecSize;
                int wPdivH = widthSpecSize * videoHeight;
                // Video relatively taller than the box: full height, width scaled. Example:
                // 720x1280 in 1080x1080 gives 777600 < 1382400, so width 777600/1280 = 607 and
                // height 1080.
                if (widthPdivH < wPdivH) {
                    width = widthPdivH / videoHeight;
                    height = heightSpecSize;
                } else if (widthPdivH <= wPdivH) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                } else {
                    width = widthSpecSize;
                    height = wPdivH / videoWidth;
                }
            } else {
                int hPdivW;
                if (widthSpecMode != MeasureSpec.EXACTLY) {
                    if (heightSpecMode == MeasureSpec.EXACTLY) {
                        // Height fixed: width follows the ratio, and an AT_MOST width that is too
                        // small caps the width and rescales the height. Example: 1920x1080 at
                        // height 540 gives width 960; with width at most 800 the result is
                        // 800x450.
                        hPdivW = heightSpecSize * videoWidth / videoHeight;
                        if (widthSpecMode == MeasureSpec.AT_MOST && hPdivW > widthSpecSize) {
                            width = widthSpecSize;
                            height = videoHeight * widthSpecSize / videoWidth;
                        } else {
                            width = hPdivW;
                            height = heightSpecSize;
                        }
                    } else {
                        // Height capped: start from the natural size, shrink to the height cap
                        // keeping the ratio, then to an AT_MOST width. Example: 1280x720 with
                        // height at most 360 gives 640x360.
                        if (heightSpecMode == MeasureSpec.AT_MOST) {
                            widthPdivH = videoWidth;
                            int hPdivW1 = videoHeight;
                            if (videoHeight > heightSpecSize) {
                                widthPdivH = videoWidth * heightSpecSize / videoHeight;
                                hPdivW1 = heightSpecSize;
                            }

                            if (widthSpecMode != MeasureSpec.AT_MOST || widthPdivH <= widthSpecSize) {
                                width = widthPdivH;
                                height = hPdivW1;
                            } else {
                                width = widthSpecSize;
                                height = videoHeight * widthSpecSize / videoWidth;
                            }
                        } else {
                            // Height UNSPECIFIED: natural video size, scaled down only by an
                            // AT_MOST width.
                            widthPdivH = videoWidth;
                            hPdivW = videoHeight;
                            if (widthSpecMode != MeasureSpec.AT_MOST || videoWidth <= widthSpecSize) {
                                width = widthPdivH;
                                height = hPdivW;
                            } else {
                                width = widthSpecSize;
                                height = videoHeight * widthSpecSize / videoWidth;
                            }
                        }
                    }
                } else {
                    // Width fixed: height follows the ratio, e.g. 1920x1080 at width 1080 gives
                    // 607, and a smaller AT_MOST height caps the height and narrows the width.
                    hPdivW = videoHeight * widthSpecSize / videoWidth;
                    width = widthSpecSize;
                    if (heightSpecMode != MeasureSpec.AT_MOST || hPdivW <= heightSpecSize) {
                        height = hPdivW;
                    } else {
                        height = heightSpecSize;
                        width = videoWidth * heightSpecSize / videoHeight;
                    }
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }

    /**
     * Remeasures only on a change, since onMeasure depends on the rotation.
     */
    public void setRotation(float rotation) {
        if (rotation != this.getRotation()) {
            super.setRotation(rotation);
            this.requestLayout();
        }

    }

    public void setVideoSize(Point videoSize) {
        if (videoSize != null && !this.videoSize.equals(videoSize)) {
            this.videoSize = videoSize;
            Log.e("", "==================================mVideoSize.x:" + this.videoSize.x + "  mVideoSize.y:" + this.videoSize.y);
            this.requestLayout();
        }

    }

    public DdResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoSize(context);
    }

    public DdResizeTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoSize(context);
    }
}
