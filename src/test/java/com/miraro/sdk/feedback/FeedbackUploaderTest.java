package com.miraro.sdk.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;
import stubs.server.StubServerRule;
import stubs.server.UpgradeApi;

/** A feedback file is zipped under the name asked and reaches the update server over https; the zip does not stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackUploaderTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void feedbackFileReachesTheUpdateServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the uploader's own fixed folder on the (here: the host's) SD card, not there on a fresh device
        File folder = new File("/mnt/sdcard/Android/data/com.icoolme.android.upgrade");
        folder.delete();
        File log = File.createTempFile("upgrade", ".log");
        Files.write(log.toPath(), "download failed: 198".getBytes("UTF-8"));

        new FeedbackUploader(app).sendFeedback(log.getPath(), "log");

        assertEquals(1, UpgradeApi.FEEDBACK.size());
        String sent = UpgradeApi.FEEDBACK.get(0);
        assertTrue(sent, sent.contains("filename=\"log.zip\"") && sent.contains("upgrade_feedback"));
        assertFalse(new File(folder, "log.zip").exists());
        assertEquals("https", StubServer.requests("analytics.example", "/fankui/feedback").get(0).scheme);
    }
}
