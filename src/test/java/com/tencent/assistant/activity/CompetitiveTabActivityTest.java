package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The feed tab: a failed first load shows the error page, its retry loads the stand-in's home feed into the list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CompetitiveTabActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void errorPageRetriesAndTheFeedShows() {
        LegacyStoreApi.fail("GetHomepageRequest", -7);
        CompetitiveTabActivity activity = Robolectric.buildActivity(CompetitiveTabActivity.class).setup().get();
        waitFor(() -> activity.errorPage != null && activity.errorPage.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.errorPage.getErrorType());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());

        LegacyStoreApi.fail("GetHomepageRequest", 0);
        activity.errorPage.findViewById(R.id.setting_network).performClick();
        waitFor(() -> activity.adapter.getCount() > 0);
        assertEquals(View.GONE, activity.errorPage.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        View first = activity.adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("每日精选", ((TextView) first.findViewById(R.id.item_name_first)).getText().toString());
    }
}
