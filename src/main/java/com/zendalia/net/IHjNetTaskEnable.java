package com.zendalia.net;

/** Whether a queued task may run now. */
public interface IHjNetTaskEnable {
    boolean isEnable();
}
