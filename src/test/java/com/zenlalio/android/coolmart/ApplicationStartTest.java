package com.zenlalio.android.coolmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolmart.common.log.LogService;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.okhttp.interceptor.AppTagInterceptor;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.coolpush.UpdateCheckJobService;
import com.zenlalio.android.coolmart.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The manifest's application starts MainApplication, which sets up the main process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class ApplicationStartTest {

    @Test
    public void mainProcessStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TinkerMainApplication);
        MainApplication main = MainApplication.getInstance();
        assertNotNull(main);
        assertSame(app, MainApplication.getCoolmartApplication());
        assertSame(app, PrefUtils.getContext());

        // main process only: crash handler, image loader, OkHttp client with the app tag
        assertSame(main, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.getInstance().isInited());
        List<Class<?>> interceptors = new ArrayList<>();
        for (Object i : RequestManager.getDefaultInstance().getOkHttpClient().interceptors()) {
            interceptors.add(i.getClass());
        }
        assertTrue(interceptors.contains(AppTagInterceptor.class));
        assertEquals(10000, RequestManager.getDefaultInstance().getOkHttpClient().connectTimeoutMillis());

        // the nightly update check is scheduled as job 1
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(1);
        assertNotNull(job);
        assertEquals(UpdateCheckJobService.class.getName(), job.getService().getClassName());

        // the downloads clean-up runs on the worker, then DownloadService starts;
        // no log recording unless enable_record_log is set
        StartupTests.drainWorker();
        List<String> services = new ArrayList<>();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(DownloadService.class.getName()));
        assertFalse(services.contains(LogService.class.getName()));
    }
}
