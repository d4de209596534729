package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /** A background of one colour, another while pressed. */
    public static StateListDrawable createSelector(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        drawable.addState(new int[]{}, new ColorDrawable(normal));
        return drawable;
    }
}
