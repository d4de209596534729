package com.miraro.appdata;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for the full-screen player gestures.
 */
public class ScreenHelper {

    public static Activity getActivity(Context context) {
        return VideoUtils.getActivity(context);
    }

    /**
     * The shorter side of the screen in pixels: the height of the picture in landscape full screen,
     * over which a vertical drag runs.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Drags that start on the left half of the screen change brightness, on the right half volume.
     */
    public static boolean isBrightnessArea(Context context, float x) {
        return x < context.getResources().getDisplayMetrics().widthPixels / 2f;
    }
}
