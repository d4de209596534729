/*
 * Wraps the private "push_service" SharedPreferences file, and an editor for it, in one
 * process-wide instance.
 */
package com.zenvevo.push.library.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PushPrefs(Context context) {
        prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PushPrefs getInstance(Context context) {
        return PushPrefs.InstanceHolder.getInstance(context);
    }


    private static class InstanceHolder {
        private static PushPrefs instance;

        /**
         * The first call creates the instance from its Context; later calls return that instance
         * and ignore their Context argument.
         */
        public static PushPrefs getInstance(Context context) {
            if (instance == null) {
                instance = new PushPrefs(context);
            }
            return instance;
        }
    }
}
