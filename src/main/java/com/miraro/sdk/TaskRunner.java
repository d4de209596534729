/*
 * Runs a non-null command immediately on the calling thread; null is ignored.
 */
package com.miraro.sdk;

import android.content.Context;

public final class TaskRunner {
    public static void runTask(Runnable command, Context context) {
        if (command != null) {
            command.run();
        }
    }
}
