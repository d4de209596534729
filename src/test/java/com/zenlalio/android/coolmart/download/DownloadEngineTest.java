package com.zenlalio.android.coolmart.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.miraro.appdata.ApkInstaller;
import com.miraro.appdata.DownloadController;
import com.miraro.appdata.DownloadStateListener;
import com.miraro.appdata.InstallManager;
import com.miraro.appdata.InstallParams;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.utils.Md5Util;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Reply;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/**
 * The store's download engine against the stand-in file host: a download with progress, MD5 check,
 * the install hand-off and the installed state; pause, resume from a partial file, cancel; and a
 * 404 that leaves the task in its failed state; a failed install shows the tip with the installer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final String FILES = "static.appmarket.example";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
    }

    /** The linkup game of stubs/server/data/market.json. */
    private static APKBean linkup() {
        APKBean bean = new APKBean("com.standin.game.linkup", "连连看大师", "https://static.appmarket.example/apk/1001.apk",
                "https://static.appmarket.example/icons/1001.png", 20000, 10, "1001", 0);
        bean.setApkMD5("6296b7bb1a86a9a67b7bd4b33209c01f");
        return bean;
    }

    private static DownloadInfo waitFor(String pid, int... statuses) throws InterruptedException {
        List<Integer> wanted = new ArrayList<>();
        for (int s : statuses) {
            wanted.add(s);
        }
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DownloadInfo info = DownloadDbManager.getInstance().getTask(pid);
            if (info != null && wanted.contains(info.getStatus())) {
                return info;
            }
            Thread.sleep(50);
        }
        DownloadInfo info = DownloadDbManager.getInstance().getTask(pid);
        throw new AssertionError("status " + (info == null ? "none" : info.getStatus()) + " not in " + wanted);
    }

    private int rowStatus(String pid) {
        try (Cursor cursor = app.getContentResolver().query(DownloadContract.CONTENT_URI, new String[]{"status", "flag"},
                "package_id=?", new String[]{pid}, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) * 10 + cursor.getInt(1) : -1;
        }
    }

    @Test
    public void downloadsWithProgressThenInstallsAndShowsInstalled() throws Exception {
        final List<Long> progress = new ArrayList<>();
        DownloadStateListener listener = new DownloadStateListener() {
            @Override
            public void onDownloadChanged() {
                DownloadInfo info = DownloadDbManager.getInstance().getTask("1001");
                if (info != null) {
                    progress.add(info.getCurrentBytes());
                }
            }

            @Override
            public String getPackageId() {
                return "1001";
            }
        };
        DownloadDbManager.getInstance().addListener(listener);

        DownloadController.getInstance().startDownload(linkup());
        DownloadInfo info = waitFor("1001", DownloadContract.STATUS_SUCCESS);

        File apk = new File(info.getFilePath());
        assertEquals(20000, apk.length());
        assertEquals("6296b7bb1a86a9a67b7bd4b33209c01f", Md5Util.computeFileMd5(apk));
        assertEquals(20000, info.getTotalBytes());
        assertEquals(DownloadContract.STATUS_SUCCESS * 10 + DownloadContract.FLAG_FINISHED, rowStatus("1001"));
        assertTrue("progress was told", progress.size() >= 2);
        assertEquals(Long.valueOf(20000), progress.get(progress.size() - 1));
        assertEquals(1, StubServer.requests(FILES, "/apk/1001.apk").size());

        // The hand-off: a session of the system installer gets the APK and is committed.
        InstallParams params = ApkInstaller.createInstallParams(app, apk.getPath());
        assertTrue(InstallManager.getInstance().install(apk, params));
        List<PackageInstaller.SessionInfo> sessions = app.getPackageManager().getPackageInstaller().getAllSessions();
        assertEquals(1, sessions.size());

        // The device installs it and says so; the task becomes "installed" (the button's "open").
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.game.linkup";
        installed.versionCode = 10;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.game.linkup")));
        assertEquals(DownloadContract.STATUS_INSTALLED, waitFor("1001", DownloadContract.STATUS_INSTALLED).getStatus());
    }

    @Test
    public void pauseResumeFromPartialFileAndCancel() throws Exception {
        final byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // A slow file host that honours Range, like a CDN.
        StubServer.route(FILES, "/slow/", request -> {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String range = request.headers.get("Range");
            if (range != null && range.startsWith("bytes=")) {
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                return new Reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(body, from, body.length));
            }
            return new Reply(200, "application/vnd.android.package-archive", body);
        });
        APKBean bean = new APKBean("com.standin.slow", "慢速下载", "https://static.appmarket.example/slow/2001.apk", null, body.length, 1, "2001", 0);

        DownloadController.getInstance().startDownload(bean);
        waitFor("2001", DownloadContract.STATUS_RUNNING);
        DownloadController.getInstance().pauseDownload(bean);
        assertEquals(DownloadContract.STATUS_PAUSED, DownloadDbManager.getInstance().getTask("2001").getStatus());
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a paused task stays paused", DownloadContract.STATUS_PAUSED, DownloadDbManager.getInstance().getTask("2001").getStatus());

        // Half the file is on disk (as a broken-off transfer leaves it): the resume asks for the rest only.
        DownloadInfo info = DownloadDbManager.getInstance().getTask("2001");
        try (FileOutputStream out = new FileOutputStream(info.getFilePath())) {
            out.write(body, 0, body.length / 2);
        }
        assertEquals(body.length / 2, new File(info.getFilePath()).length());
        DownloadController.getInstance().resumeDownload(bean);
        info = waitFor("2001", DownloadContract.STATUS_SUCCESS);
        List<String> ranges = new ArrayList<>();
        for (stubs.server.Request request : StubServer.requests(FILES, "/slow/2001.apk")) {
            ranges.add(request.headers.get("Range"));
        }
        assertTrue(ranges.toString(), ranges.contains("bytes=" + body.length / 2 + "-"));
        File file = new File(info.getFilePath());
        assertEquals(body.length, file.length());

        // Cancel drops the task, its row and its file.
        DownloadController.getInstance().cancel("2001");
        assertNull(DownloadDbManager.getInstance().getTask("2001"));
        assertEquals(-1, rowStatus("2001"));
        assertFalse(file.exists());
    }

    /** An MD5 that holds the check of a HeldMd5.SIZE-byte file until the test lets it go, as a large APK's check takes seconds. */
    public static class HeldMd5 extends java.security.MessageDigest {
        static final int SIZE = 123457;
        static final java.util.concurrent.CountDownLatch RELEASE = new java.util.concurrent.CountDownLatch(1);
        static volatile Thread checking;
        private final java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5", "SUN");
        private long fed;

        public HeldMd5() throws Exception {
            super("MD5");
        }

        @Override
        protected void engineUpdate(byte input) {
            fed++;
            md5.update(input);
        }

        @Override
        protected void engineUpdate(byte[] input, int offset, int len) {
            fed += len;
            md5.update(input, offset, len);
        }

        @Override
        protected byte[] engineDigest() {
            if (fed == SIZE) {
                checking = Thread.currentThread();
                try {
                    RELEASE.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            fed = 0;
            return md5.digest();
        }

        @Override
        protected void engineReset() {
            fed = 0;
            md5.reset();
        }
    }

    @Test
    public void aPauseAndClearDuringTheMd5CheckWin() throws Exception {
        java.security.Provider held = new java.security.Provider("HeldMd5", "1", "") {
        };
        held.put("MessageDigest.MD5", HeldMd5.class.getName());
        java.security.Security.insertProviderAt(held, 1);
        StubServer.route(FILES, "/held/", request -> new Reply(200, "application/vnd.android.package-archive", new byte[HeldMd5.SIZE]));
        APKBean bean = new APKBean("com.standin.held", "大文件", "https://static.appmarket.example/held/3001.apk", null, HeldMd5.SIZE, 1, "3001", 0);
        bean.setApkMD5("0");
        DownloadController.getInstance().startDownload(bean);
        ScreenTests.waitFor(() -> HeldMd5.checking != null);

        // The row is paused and cleared while the check runs; when it ends, the task stays gone.
        DownloadController.getInstance().pauseDownload(bean);
        DownloadController.getInstance().cancel("3001");
        HeldMd5.RELEASE.countDown();
        // Done when the transfer's thread is back in the pool, waiting for a task.
        ScreenTests.waitFor(() -> Arrays.toString(HeldMd5.checking.getStackTrace()).contains("getTask"));
        assertNull(DownloadDbManager.getInstance().getTask("3001"));
        assertEquals(-1, rowStatus("3001"));
    }

    @Test
    public void downloadListShowsTheTasks() throws Exception {
        DownloadController.getInstance().startDownload(linkup());
        waitFor("1001", DownloadContract.STATUS_SUCCESS);
        APKBean missing = new APKBean("com.standin.none", "不存在", "https://static.appmarket.example/apk/9998.apk", null, 100, 1, "9998", 0);
        DownloadController.getInstance().startDownload(missing);
        waitFor("9998", DownloadContract.STATUS_PAUSED);

        // The download screen's list query and rows.
        List<com.miraro.appdata.DownloadRecord> records = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(DownloadContract.CONTENT_URI, null,
                "status<=200 AND flag IN(0,2) AND silent_download != 3", null, "flag")) {
            while (cursor.moveToNext()) {
                records.add(com.miraro.appdata.DownloadRecord.fromCursor(cursor, cursor.getInt(cursor.getColumnIndex("flag")) == 2 ? "downloaded" : "downloading"));
            }
        }
        assertEquals(2, records.size());
        com.zenlalio.android.coolmart.utils.CoolmartInitializer.init(app);
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        com.miraro.appdata.DownloadListAdapter<String> adapter = new com.miraro.appdata.DownloadListAdapter<>(activity, null, "Download");
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.submit(records);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            shown.add(((android.widget.TextView) row.findViewById(com.zenlalio.android.coolmart.R.id.app_name)).getText() + "|"
                    + ((android.widget.TextView) row.findViewById(com.zenlalio.android.coolmart.R.id.app_state)).getText());
        }
        assertTrue(shown.toString(), shown.contains("不存在|下载失败，点击重试"));
        assertTrue(shown.toString(), shown.contains("连连看大师|" + android.text.format.Formatter.formatFileSize(app, 20000)));
        adapter.release();
    }

    @Test
    public void missingFileLeavesTheTaskFailed() throws Exception {
        APKBean bean = new APKBean("com.standin.none", "不存在", "https://static.appmarket.example/apk/9999.apk", null, 100, 1, "9999", 0);
        DownloadController.getInstance().startDownload(bean);
        DownloadInfo info = waitFor("9999", DownloadContract.STATUS_PAUSED);
        assertEquals("HTTP 404", info.getErrorMsg());
        assertEquals(DownloadContract.STATUS_PAUSED * 10 + DownloadContract.FLAG_RUNNING, rowStatus("9999"));
        assertNotNull(DownloadDbManager.getInstance().getTask("9999"));
    }

    /** A downloads database left at version 102 gets the later columns when the store's provider opens it. */
    @Test
    public void aVersion102DatabaseGetsTheColumnsOfTheLaterVersions() {
        File file = app.getDatabasePath("downloads.db");
        android.database.sqlite.SQLiteDatabase.deleteDatabase(file);
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // The table of version 102: no apk_md5, mobile_flow or app_type yet.
            db.execSQL("CREATE TABLE downloads(_id INTEGER PRIMARY KEY,file_name TEXT,download_uri TEXT,icon_uri TEXT,"
                    + "file_md5 TEXT,package_name TEXT,version_code INTEGER,package_id TEXT,file_path TEXT,lastmod BIGINT,"
                    + "numfailed INTEGER,current_bytes INTEGER DEFAULT 0,total_bytes INTEGER DEFAULT -1,status INTEGER DEFAULT 0,"
                    + "flag INTEGER DEFAULT 0,errorMsg TEXT,etag TEXT,control INTEGER DEFAULT 0,deleted BOOLEAN NOT NULL DEFAULT 0,"
                    + "start_time BIGINT,silent_download BOOLEAN NOT NULL DEFAULT 0,page_source TEXT,bd_meta TEXT,app_source TEXT,"
                    + "page_name TEXT,widget_name TEXT,location_index TEXT,method INTEGER,apk_size INTEGER DEFAULT -1)");
            db.execSQL("INSERT INTO downloads(package_id) VALUES('1001')");
            db.setVersion(102);
        }
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        try (Cursor cursor = app.getContentResolver().query(DownloadContract.CONTENT_URI,
                new String[]{"apk_size", "apk_md5", "mobile_flow", "app_type"}, "package_id=?", new String[]{"1001"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getInt(0));
            assertEquals(0, cursor.getInt(2));
        }
    }

    @Test
    public void aFailedInstallShowsTheInstallersTipWithItsCode() throws Exception {
        Robolectric.buildService(com.zenlalio.android.coolmart.downloads.DLConnectService.class).create();
        File apk = new File(app.getFilesDir(), "1001.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[100]);
        }
        // The older installer of the device refuses the file (this device has none: code 0).
        com.zenlalio.android.coolmart.utils.install.PackageInstaller.getInstance(app).installPackage(app, apk,
                "com.standin.game.linkup", new android.os.Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装失败(0)", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
