package com.miraro.appdata;

import android.graphics.Color;

/**
 * 颜色值解析：服务端下发的颜色可带或不带 "#"。
 */
public class ColorUtils {
    public static int parseColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
