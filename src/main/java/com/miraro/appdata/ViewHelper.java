package com.miraro.appdata;

import android.view.View;

/**
 * Marks a view for UI tests.
 */
public class ViewHelper {
    public static void setTestTag(View view, String tag) {
        if (view != null) {
            view.setContentDescription(tag);
        }
    }
}
