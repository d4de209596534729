package com.zenlalio.android.coolmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ProtocolActivity, the launcher: the privacy gate on the first launch, straight on afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class ProtocolGateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchShowsTheGateWithTwoLinks() {
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        TextView agreement = gate.findViewById(R.id.agreement);
        URLSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("https://static.appmarket.example/help/privacy_policy.html", links[0].getURL());
        assertEquals("https://static.appmarket.example/help/agreement.html", links[1].getURL());

        links[1].onClick(agreement);
        Intent web = shadowOf(gate).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.appmarket.example/help/agreement.html", web.getStringExtra("url"));
    }

    @Test
    public void agreeWithoutWlanOnlySavesSettingsAndGoesToSplash() {
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        ((CheckBox) gate.findViewById(R.id.check_nointernet_download)).setChecked(false);
        gate.findViewById(R.id.agree).performClick();
        shadowOf(gate.getMainLooper()).idle();

        assertTrue(PrefUtils.getBoolean("auto_update_user_set", false));
        assertFalse(PrefUtils.getBoolean("expenses_remind", true));
        assertFalse(PrefUtils.getBoolean("settings_auto_update_wifi", true));
        assertEquals(ActivitySplash.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void agreeWithWlanOnlyAsksForStorageFirst() {
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        gate.findViewById(R.id.agree).performClick();
        shadowOf(gate.getMainLooper()).idle();
        // waits for the user's answer: nothing saved yet
        assertTrue(PrefUtils.getBoolean("is_request_storage_per", false));
        assertFalse(PrefUtils.getBoolean("auto_update_user_set", false));
        assertNotNull(shadowOf(gate).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        androidx.fragment.app.Fragment helper = gate.getSupportFragmentManager().findFragmentByTag("PermissionHelper");
        helper.onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{0, 0});
        shadowOf(gate.getMainLooper()).idle();
        assertTrue(PrefUtils.getBoolean("auto_update_user_set", false));
        assertTrue(PrefUtils.getBoolean("settings_auto_update_wifi", false));
        assertEquals(ActivitySplash.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesWithoutSaving() {
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        gate.findViewById(R.id.disagree).performClick();
        assertTrue(gate.isFinishing());
        assertFalse(PrefUtils.getBoolean("auto_update_user_set", false));
    }

    @Test
    public void laterLaunchGoesToMainWhenTheSplashIsOff() {
        PrefUtils.putBoolean("auto_update_user_set", true);
        PrefUtils.putString("splash_cache", "{\"timestamp\":5,\"showSplash\":0}");
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefUtils.getBoolean("is_first_open", true));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void laterLaunchGoesToSplashByDefault() {
        PrefUtils.putBoolean("auto_update_user_set", true);
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals(ActivitySplash.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }
}
