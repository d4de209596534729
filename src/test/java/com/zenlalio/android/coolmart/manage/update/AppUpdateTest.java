package com.zenlalio.android.coolmart.manage.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.AppUpdateInfo;
import com.miraro.appdata.AppUpdateManager;
import com.miraro.appdata.DownloadManagerHolder;
import com.miraro.appdata.UpdateChecker;
import com.miraro.appdata.UpdateProviderUris;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.download.DownloadProvider;
import com.zenlalio.android.coolmart.manage.UpdateProvider;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/**
 * Installed apps older than the store's are listed as updates (the updates table the update screen
 * loads), an ignored one drops out, and "update all" downloads the rest from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefUtils.init(app);
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        Robolectric.setupContentProvider(UpdateProvider.class, UpdateProviderUris.AUTHORITY);
        DownloadDbManager.getInstance().init(app);
        AppScanManager.getInstance().init(app);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(UpdateProviderUris.UPDATES_URI, new String[]{"packageName"},
                "newVersionName is not null AND ignore == 0 AND silentInstall == 0", null, "packageName")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void olderInstalledAppsAreListedAndUpdateAllDownloadsThem() throws Exception {
        install("com.standin.game.racing", 20);   // store has 23
        install("com.standin.game.chess", 30);    // store has 36
        install("com.standin.game.tower", 49);    // store has 49: up to date
        install("com.standin.tool.weather", 80);  // store has 88

        AppScanManager.getInstance().scan();
        List<String> expected = new ArrayList<>();
        expected.add("com.standin.game.chess");
        expected.add("com.standin.game.racing");
        expected.add("com.standin.tool.weather");
        assertEquals(expected, listed());
        assertEquals(20, AppUpdateManager.getInstance().updateInfoMap.get("com.standin.game.racing").getVersionCode());

        // Ignoring one (the row's "忽略") takes it out of the list.
        ContentValues ignore = new ContentValues();
        ignore.put("ignore", 1);
        app.getContentResolver().update(UpdateProviderUris.UPDATES_URI, ignore, "packageName=?", new String[]{"com.standin.tool.weather"});
        expected.remove("com.standin.tool.weather");
        assertEquals(expected, listed());

        // "Update all" now: one download per listed update.
        List<AppUpdateInfo> updates = UpdateChecker.getInstance().checkNow();
        assertEquals(2, updates.size());
        for (AppUpdateInfo update : updates) {
            DownloadManagerHolder.getInstance().addTask(update);
        }
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DownloadInfo chess = DownloadDbManager.getInstance().getTaskByPackage("com.standin.game.chess");
            DownloadInfo racing = DownloadDbManager.getInstance().getTaskByPackage("com.standin.game.racing");
            if (chess != null && racing != null && chess.getStatus() == 200 && racing.getStatus() == 200) {
                break;
            }
            Thread.sleep(50);
        }
        DownloadInfo racing = DownloadDbManager.getInstance().getTaskByPackage("com.standin.game.racing");
        assertEquals(DownloadContract.STATUS_SUCCESS, racing.getStatus());
        assertEquals(23, racing.versionCode);
        assertEquals(27919, racing.getTotalBytes());
        assertEquals(DownloadContract.STATUS_SUCCESS, DownloadDbManager.getInstance().getTaskByPackage("com.standin.game.chess").getStatus());
        assertEquals(null, DownloadDbManager.getInstance().getTaskByPackage("com.standin.tool.weather"));
    }
}
