package com.zenlalio.android.coolmart.manage.update;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.appdata.UpdateProviderUris;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;


import stubs.server.StubServerRule;

/**
 * The updates screen as the program opens it, with installed apps older than the store's: it
 * lists three and all on a tap, "忽略" in the full list takes the row off, and "全部更新" with its
 * "立即更新" downloads every other one from the stand-in, each checked against the app's MD5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class AppUpdateActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        Robolectric.setupContentProvider(UpdateProvider.class, UpdateProviderUris.AUTHORITY);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    private static boolean downloaded(String packageName) {
        DownloadInfo info = DownloadDbManager.getInstance().getTaskByPackage(packageName);
        return info != null && info.getStatus() == DownloadContract.STATUS_SUCCESS;
    }

    @Test
    public void listsOlderAppsAndUpdateAllDownloadsThem() throws Exception {
        install("com.standin.game.racing", 20);   // store has 23
        install("com.standin.game.chess", 30);    // store has 36
        install("com.standin.game.tower", 49);    // store has 49: up to date
        install("com.standin.game.fruit", 60);    // store has 62
        install("com.standin.game.fishing", 70);  // store has 75

        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class,
                AppUpdateActivity.createLaunchIntent(app, "test")).setup().get();
        RecyclerView list = activity.findViewById(R.id.update_app_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_card).getVisibility());

        // The full list; "忽略" on a row there takes it off the list.
        activity.findViewById(R.id.bottom_select_item).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ignore_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.update_all_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()), String.valueOf(shadowOf(dialog).getMessage()).startsWith("共3个应用待更新"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> DownloadDbManager.getInstance().getTasks().size() == 3);
        for (DownloadInfo task : DownloadDbManager.getInstance().getTasks()) {
            waitFor(() -> downloaded(task.packageName));
            // the app's MD5 goes with the task, so the file is checked
            assertEquals(com.zenlalio.android.coolmart.utils.Md5Util.computeFileMd5(new java.io.File(task.getFilePath())), task.md5);
        }
        assertEquals(null, DownloadDbManager.getInstance().getTaskByPackage("com.standin.game.tower"));
    }
}
