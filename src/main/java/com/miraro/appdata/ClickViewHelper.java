package com.miraro.appdata;

import android.view.View;

/**
 * Tags a clickable view with its statistics key.
 */
public class ClickViewHelper {
    public static void bind(View view, String tag) {
        if (view != null) {
            view.setTag(tag);
        }
    }
}
