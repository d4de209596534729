package com.zenlalio.android.coolmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlalio.android.coolmart.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** An uncaught exception is logged and toasted; the pages close and the process ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class CrashCaptureTest {

    @Test
    public void uncaughtExceptionReportsAndEndsTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        assertTrue(page.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(app.getString(R.string.exception_toast), ShadowToast.getTextOfLatestToast());
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        // the stack trace goes to a file only in a debuggable build
        assertEquals(ResourceUtils.DEBUG, logs != null && logs.length == 1);
    }
}
