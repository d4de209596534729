/*
 * A scheduled job that, on each run, starts the push service with the heart-beat command and
 * reports itself finished at once. onCreate stores this service in PushContext, which
 * createServiceIntent reads.
 */
package com.zenvevo.push.library.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import androidx.annotation.RequiresApi;

import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.core.util.PushLog;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        PushLog.d("PushS.PushJobService", ".onStartJob");
        startService(PushService.createServiceIntent("ACTION_KEEP_HEART_BEAT"));
        // False tells the system no work continues on another thread, so the job counts as done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the system not to reschedule the job.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushContext.getInstance().setContext(this);
    }

}
