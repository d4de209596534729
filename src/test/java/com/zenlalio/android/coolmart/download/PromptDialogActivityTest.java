package com.zenlalio.android.coolmart.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.miraro.appdata.DownloadController;
import com.zenlalio.android.coolmart.MainProcessApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServerRule;

/**
 * The storage-permission prompt of a download: opened for a task, it asks for the storage
 * permission; "拒绝" cancels that download and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class PromptDialogActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void refusingCancelsTheDownloadAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        APKBean bean = new APKBean("com.standin.none", "不存在", "https://static.appmarket.example/apk/9997.apk", null, 100, 1, "9997", 0);
        DownloadController.getInstance().startDownload(bean);
        for (int i = 0; i < 200 && (DownloadDbManager.getInstance().getTask("9997") == null
                || DownloadDbManager.getInstance().getTask("9997").getStatus() != DownloadContract.STATUS_PAUSED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        PromptDialogActivity.start(app, "9997");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PromptDialogActivity.class.getName(), intent.getComponent().getClassName());
        PromptDialogActivity activity = Robolectric.buildActivity(PromptDialogActivity.class, intent).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", String.valueOf(shadowOf(dialog).getTitle()));
        String shown = String.valueOf(shadowOf(dialog).getMessage());
        assertTrue(shown, shown.contains("存储权限"));
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DownloadDbManager.getInstance().getTask("9997"));
        assertTrue(activity.isFinishing());
    }
}
