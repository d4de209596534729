package com.zendalia.wanka.ssp.base.core.frame.schedule;

/**
 * A task a TaskScheduler runs; REPLACE_OLD drops a waiting task of the same key.
 */
public interface ITask extends Runnable {
    enum LaunchMode {
        NORMAL, REPLACE_OLD
    }

    String getKey();

    LaunchMode getLaunchMode();
}
