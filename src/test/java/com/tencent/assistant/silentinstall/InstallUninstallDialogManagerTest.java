package com.tencent.assistant.silentinstall;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.tencent.assistant.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CompletableFuture;

/** An install of an app already there in that version asks first; "continue installing" lets the waiting install go on. */
@RunWith(RobolectricTestRunner.class)
public class InstallUninstallDialogManagerTest {

    @Test
    public void anInstalledAppsDialogAnswersTheWaitingInstall() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.game.linkup";
        installed.versionCode = 10;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Robolectric.buildActivity(AboutActivity.class).setup();
        TaskBean task = new TaskBean(0, 1, "/sdcard/linkup.apk", "com.standin.game.linkup", 10, "", "", null, 1024L, false, false);

        InstallUninstallDialogManager manager = new InstallUninstallDialogManager();
        CompletableFuture<Boolean> answer = CompletableFuture.supplyAsync(() -> manager.handleDialogType(DIALOG_DEALWITH_TYPE.HAS_INSTALLED, task));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用已安装", shadowOf(dialog).getTitle().toString());
        assertEquals("已安装相同版本，是否重新安装？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(answer::isDone);
        assertTrue(answer.join());
    }
}
