package com.tencent.assistant.module.timer;

/**
 * A job run by its alarm: ScheduleJobReceiver finds it by class name (its static getInstance())
 * and runs it. BaseScheduleJob's jobs do their step in doWork, the channel jobs
 * (ChannelBaseScheduleJob) in work2.
 */
public interface ScheduleJob {
    int getJobId();

    boolean isEnabled();

    /** The step run when the job's alarm comes; a channel job's is its work2. */
    default void doWork() {
        work2();
    }

    default void work2() {
    }
}
