package com.miraro.sdk.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.miraro.sdk.provider.AppUpdateInfo;
import com.miraro.util.FileChecksum;

import download.beans.RequestBean;
import download.config.DownloadConfigManager;
import download.session.FileTransfer;
import download.session.SessionResult;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** An update package downloaded through the session layer, with its progress told to the handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManager2Test {
    private static final String PATH = "/AppUpdateServer/apk/notes-2.1.0.apk";
    private static final String URL = "http://upgrade.example" + PATH;
    private static final File SERVED = new File("stubs/server/data/upgrade/notes-2.1.0.apk");

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<int[]> messages = new ArrayList<>();
    private final List<Boolean> results = new ArrayList<>();
    private File dir;

    @Before
    public void setUp() {
        dir = app.getExternalFilesDir("update");
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
    }

    private void download(String url) {
        HandlerThread thread = new HandlerThread("download-test");
        thread.start();
        Handler handler = new Handler(thread.getLooper(), msg -> {
            synchronized (messages) {
                messages.add(new int[]{msg.what, msg.getData().getInt("Progress")});
            }
            return true;
        });
        AppUpdateInfo update = new AppUpdateInfo();
        update.setName("Notes");
        AppInfo2 info = new AppInfo2();
        info.setDownloadUrl(url);
        info.setSavePath(dir.getAbsolutePath() + "/");
        info.setPackageName("com.standin.notes");
        info.setProvider(update);
        DownloadManager2.startDownload(app, info, (success, e) -> {
            synchronized (results) {
                results.add(success);
            }
        }, handler, true, RequestBean.NotifyStyle.about, "");
    }

    private int[] waitForEnd() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            synchronized (messages) {
                for (int[] m : messages) {
                    if (m[0] != 3) {
                        return m;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("download did not end: " + messages.size() + " messages");
    }

    @Test
    public void downloadReportsProgressAndSavesTheServedFile() throws Exception {
        download(URL);

        assertEquals(4, waitForEnd()[0]);
        assertTrue(messages.get(0)[0] == 3 && messages.get(0)[1] > 0);
        assertEquals(FileChecksum.getFileChecksum(SERVED.getPath()),
                FileChecksum.getFileChecksum(new File(dir, "notes-2.1.0.apk").getPath()));
        assertEquals(List.of(true), results);
    }

    @Test
    public void interruptedDownloadIsRedoneInTheFileItsTaskKept() throws Exception {
        File partial = new File(dir, "notes-2.1.0.apk.bak_7");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(new byte[10000]);
        }
        DownloadConfigManager tasks = DownloadConfigManager.getInstance(app.getFilesDir().getAbsolutePath());
        DownloadConfigManager.TaskInfo task = tasks.createTask();
        task.setUrl(URL);
        task.setFileName(partial.getAbsolutePath());
        tasks.saveTask(URL, task);

        download(URL);

        assertEquals(4, waitForEnd()[0]);
        assertEquals(FileChecksum.getFileChecksum(SERVED.getPath()),
                FileChecksum.getFileChecksum(new File(dir, "notes-2.1.0.apk").getPath()));
        assertFalse(partial.exists());
    }

    @Test
    public void missingPackageFails() throws Exception {
        download("http://upgrade.example/AppUpdateServer/apk/gone.apk");

        assertEquals(5, waitForEnd()[0]);
        assertEquals(List.of(false), results);
    }

    @Test
    public void downloadWhoseFileCannotTakeItsPlaceFails() throws Exception {
        File taken = new File(dir, "notes-2.1.0.apk");
        new File(taken, "kept").mkdirs();

        download(URL);

        assertEquals(5, waitForEnd()[0]);
        assertEquals(List.of(false), results);
    }

    @Test
    public void brokenTransferKeepsItsErrorMessage() throws Exception {
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("Connection reset");
            }
        };
        SessionResult result = new FileTransfer().copyWithProgress(broken,
                new FileOutputStream(new File(dir, "broken.bak")), 1000, 0, null);

        assertEquals(-1003, result.getErrorCode());
        assertEquals("Connection reset", result.getErrorMsg());
    }

    @Test
    public void malformedUrlFails() throws Exception {
        download("http://upgrade.example/AppUpdateServer/apk/notes 2.1.0.apk");

        assertEquals(5, waitForEnd()[0]);
        assertEquals(List.of(false), results);
    }
}
