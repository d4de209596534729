package com.zalrelor.uac.android.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The SDK's pictures, by their resource names. */
public class CRManager {
    private final Context context;

    public CRManager(Context context) {
        this.context = context;
    }

    /** The drawable of that name, or null when the app has none (or, if required, fails). */
    public Drawable getDrawable(String name, boolean required) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0 && required) {
            throw new IllegalStateException("missing drawable " + name);
        }
        return id == 0 ? null : context.getDrawable(id);
    }
}
