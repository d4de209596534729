/*
 * Holds one application context for the push core, set once and read through getInstance by the
 * other classes.
 */
package com.zenvevo.push.library.core;

import android.content.Context;

public class PushContext {
    private Context context;

    public void setContext(Context context) {
        // Only the application context is kept, so an activity passed in is not retained; a null
        // argument throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return this.context;
    }

    public static PushContext getInstance() {
        return PushContext.ContextHolder.instance;
    }

    private static class ContextHolder {
        private static PushContext instance = new PushContext();
    }

    private PushContext() {
    }
}
