package com.zenlalio.android.coolmart;

import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;

/**
 * Android names an app's main process after its package, and MainApplication reads that name from
 * /proc/&lt;pid&gt;/cmdline to run its main-process start-up. Under Robolectric the app lives in the JVM's
 * process, whose cmdline names java; this gives it a process so named: one child started with
 * argv[0] = the package name (and no arguments), whose pid ShadowProcess then reports as the app's.
 */
public final class AppProcess {
    private static Process child;

    private AppProcess() {
    }

    private static synchronized int pid() {
        if (child == null) {
            try {
                child = new ProcessBuilder("bash", "-c", "exec -a com.zenlalio.android.coolmart cat").start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return (int) child.pid();
    }

    /** Makes android.os.Process.myPid() the pid of the process named after the package. */
    public static void nameMainProcess() {
        ShadowProcess.setPid(pid());
    }
}
