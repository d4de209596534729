package com.zendalia.net;

/** Decides whether a task may run. */
public interface IHjNetTaskEnableJudge {
    boolean doJudge();
}
