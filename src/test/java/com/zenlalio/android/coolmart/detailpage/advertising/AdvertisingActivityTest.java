package com.zenlalio.android.coolmart.detailpage.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.miraro.appdata.AdvertisingDialog;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.SignIn;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The inbox "advertising" action: a caller that is neither this app, the inbox app nor a system app is refused
 * (the page closes); the inbox app's "click_item" is let through and shows the details dialog, which loads the
 * app's details once it is on screen. The caller is the
 * one the system records (Activity.mReferrer); the code drops EXTRA_REFERRER from the intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class AdvertisingActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    private static AdvertisingActivity start(String caller) {
        Intent intent = new Intent("com.zenlalio.android.coolmart.message.advertising")
                .setClass(RuntimeEnvironment.getApplication(), AdvertisingActivity.class)
                .putExtra("packageName", "com.standin.game.linkup").putExtra("action_type", "click_item");
        ActivityController<AdvertisingActivity> controller = Robolectric.buildActivity(AdvertisingActivity.class, intent);
        ReflectionHelpers.setField(android.app.Activity.class, controller.get(), "mReferrer", caller);
        return controller.setup().get();
    }

    @Test
    public void unknownCallerIsRefused() {
        assertTrue(start("com.example.other").isFinishing());
    }

    @Test
    public void inboxCallerIsLetThroughToTheDetailsDialog() throws Exception {
        AdvertisingActivity activity = start("com.miraro.aiinbox");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.advertising_details_title), shadowOf(dialog).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the page's check for a visible dialog
        SignIn.waitFor(() -> shadowOf(dialog).getTitle().toString().startsWith("连连看大师"));
        TextView text = (TextView) ((AdvertisingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("AppDetailsDialog")).getView();
        assertTrue(text.getText().toString().contains("1.0.0"));
    }
}
