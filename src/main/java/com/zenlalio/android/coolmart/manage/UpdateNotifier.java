/*
 * Lazily created singleton whose instance is an UpdateNotifierImpl; subclasses implement show.
 */
package com.zenlalio.android.coolmart.manage;

import android.content.Context;
import android.view.View;

/**
 * Update 通知
 */
public abstract class UpdateNotifier {

    private static UpdateNotifier instance = null;

    public static UpdateNotifier getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so that the long-lived instance does not keep the
            // caller's Activity.
            instance = createInstance(context.getApplicationContext());
        }
        return instance;
    }

    private synchronized static UpdateNotifier createInstance(Context context) {
        return new UpdateNotifierImpl(context);
    }

    public abstract void show(View iconView, String vName, Long fileSize);
}
