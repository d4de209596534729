package com.zenlalio.android.coolmart.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;
import com.zenlalio.android.coolmart.detailpage.feedback.AppFeedbackActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** The app detail page: the stand-in's app, the way on to its permissions and to feedback; offline it says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class AppDetailActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static Intent detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("packageName", "");
        intent.putExtra("from", "home.game_rec.1");
        return intent;
    }

    @Test
    public void showsTheAppAndLeadsToPermissionsAndFeedback() {
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail("1001")).setup().get();
        View content = activity.findViewById(android.R.id.content);
        ScreenTests.waitFor(() -> ScreenTests.texts(content).contains("连连看大师"));
        List<String> texts = ScreenTests.texts(content);
        assertTrue(texts.toString(), texts.contains("经典连连看，上千关卡，离线也能玩。"));
        assertEquals(View.GONE, activity.findViewById(R.id.app_detail_loading).getVisibility());

        activity.findViewById(R.id.app_detail_permissions).performClick();
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionNewActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals("连连看大师", permissions.getStringExtra("appName"));
        ArrayList<PermissionCnBean> list = (ArrayList<PermissionCnBean>) permissions.getSerializableExtra("permissions");
        assertEquals(2, list.size());
        assertEquals("存储", list.get(0).getPermissionTitle());

        activity.findViewById(R.id.app_detail_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("com.standin.game.linkup", feedback.getStringExtra("packageName"));
        assertEquals("10", feedback.getStringExtra("appVersion"));
    }

    @Test
    public void offlineItSaysSoAndOpensTheNetworkSettings() {
        ScreenTests.noNetwork();
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail("1001")).setup().get();
        View loading = activity.findViewById(R.id.app_detail_loading);
        assertTrue(ScreenTests.texts(loading).contains(activity.getString(R.string.disconnected)));
        activity.findViewById(R.id.loading_button).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anUnknownAppShowsTheFailure() {
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, detail("9999")).setup().get();
        View loading = activity.findViewById(R.id.app_detail_loading);
        ScreenTests.waitFor(() -> ScreenTests.texts(loading).contains(activity.getString(R.string.load_fail)));
    }
}
