package com.miraro.appdata;

import android.graphics.Rect;

public class ViewUtils {
    /** Whether the point (screen coordinates) lies inside the rect. */
    public static boolean isInRect(float x, float y, Rect rect) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }
}
