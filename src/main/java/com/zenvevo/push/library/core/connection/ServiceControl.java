/*
 * Contract for starting, stopping, pausing and resuming a service and setting its running flag.
 */
package com.zenvevo.push.library.core.connection;

public interface ServiceControl {
    void start();

    void stop();

    void pause();

    void resume();

    void setRunning(boolean isRunning);
}
