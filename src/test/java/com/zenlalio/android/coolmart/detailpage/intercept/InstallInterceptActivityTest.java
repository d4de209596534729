package com.zenlalio.android.coolmart.detailpage.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The install-intercept action shows the dialog with the default title; "install from the store" opens the
 * app's page; any other action just closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class InstallInterceptActivityTest {
    @Test
    public void interceptShowsTheDialogAndLeadsToTheStorePage() {
        Intent intent = new Intent("com.zenlalio.android.coolmart.install.intercept")
                .setClass(RuntimeEnvironment.getApplication(), InstallInterceptActivity.class)
                .putExtra("packageName", "com.standin.game.linkup");
        InstallInterceptActivity activity = Robolectric.buildActivity(InstallInterceptActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.install_intercept_dialog_def_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.standin.game.linkup", next.getStringExtra("packageName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherActionCloses() {
        Intent intent = new Intent("some.other.action").setClass(RuntimeEnvironment.getApplication(), InstallInterceptActivity.class)
                .putExtra("packageName", "com.standin.game.linkup");
        assertTrue(Robolectric.buildActivity(InstallInterceptActivity.class, intent).setup().get().isFinishing());
    }
}
