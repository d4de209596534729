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

import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.AppUpdateInfo;
import com.miraro.appdata.AppUpdateManager;
import com.miraro.appdata.UpdateChecker;
import com.miraro.appdata.UpdateProviderUris;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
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
 * loads); an ignored one drops out of the list and of the update check.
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
    public void olderInstalledAppsAreListedAndIgnoredOnesLeftOut() throws Exception {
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

        // The update check (nightly job) leaves the ignored one out.
        List<String> checked = new ArrayList<>();
        for (AppUpdateInfo update : UpdateChecker.getInstance().checkNow()) {
            checked.add(update.getPackageName());
        }
        checked.sort(null);
        assertEquals(expected, checked);
    }
}
