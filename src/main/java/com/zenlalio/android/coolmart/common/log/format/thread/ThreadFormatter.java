/*
 * Renders a thread as "Thread: " plus its name, e.g. "Thread: main".
 */
package com.zenlalio.android.coolmart.common.log.format.thread;

import com.zenlalio.android.coolmart.common.log.format.Formatter;

public class ThreadFormatter implements Formatter<Object> {

    @Override
    public String format(Object thread) {
        // Any argument that is not a Thread makes this cast throw ClassCastException.
        return formatThread((Thread) thread);
    }

    public String formatThread(Thread thread) {
        return "Thread: " + thread.getName();
    }
}
