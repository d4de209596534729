package com.tencent.assistant.module.timer;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

/** Runs the job an alarm names: its class's static getInstance(), off the broadcast thread. */
class JobRunner {
    void runJob(final String className) {
        final ScheduleJob job;
        try {
            job = (ScheduleJob) Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            XLog.e("JobRunner", "no job " + className, e);
            return;
        }
        if (job == null || !job.isEnabled()) {
            return;
        }
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                job.doWork();
            }
        });
    }
}
