package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tencent.assistant.component.NormalErrorPage;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The QQ games screen (two GameListPages of GameListViews) on the stand-in's lists 505/506, and its error page's retry. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameListForQQActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aFailedListShowsTheErrorPageAndRetryShowsTheStandInGames() {
        LegacyStoreApi.fail("GetGameListRequest", -1);
        GameListForQQActivity activity = Robolectric.buildActivity(GameListForQQActivity.class).setup().get();
        NormalErrorPage errorPage = activity.firstPage.findViewById(R.id.error_page);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);
        assertEquals(2, errorPage.getErrorType());

        LegacyStoreApi.fail("GetGameListRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        waitFor(() -> activity.firstAdapter.getCount() == 3);
        assertEquals("com.standin.game.chess", activity.firstAdapter.getModel(0).packageName);
        assertEquals(View.GONE, errorPage.getVisibility());
    }
}
