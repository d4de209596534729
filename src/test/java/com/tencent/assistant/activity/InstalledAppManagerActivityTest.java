package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StubServerRule;

/** The installed-app screen lists the installed apps; uninstall hands one to the system, its removal drops it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InstalledAppManagerActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listsInstalledAppsAndHandsUninstallOn() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.standin.game.chess";
        pkg.versionName = "3.6";
        pkg.firstInstallTime = System.currentTimeMillis();
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        shadowOf(app.getPackageManager()).installPackage(pkg);

        InstalledAppManagerActivity activity = Robolectric.buildActivity(InstalledAppManagerActivity.class).setup().get();
        waitFor(() -> activity.groupAdapter.getGroupCount() == 1);
        assertEquals(1, activity.groupAdapter.getChildrenCount(0));
        View row = activity.groupAdapter.getChildView(0, 0, true, null, new FrameLayout(activity));
        assertEquals("版本：3.6", ((TextView) row.findViewById(R.id.app_version)).getText().toString());

        row.findViewById(R.id.uninstall_button).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.standin.game.chess", uninstall.getDataString());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.standin.game.chess")));
        waitFor(() -> activity.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);
        assertEquals(0, activity.groupAdapter.getGroupCount());
    }
}
