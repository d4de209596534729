package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.NormalErrorPage;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/**
 * The legacy app detail screen on the stand-in's detail: a failed detail shows the error page whose retry reloads,
 * the empty page recommends apps that open their own detail, the detail shows the author's other apps. (The download:
 * AppDetailDownloadTest.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppDetailActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static AppDetailActivity open(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class);
        intent.putExtra("com.tencent.assistant.PACKAGE_NAME", packageName);
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theEmptyPageRecommendsAppsThatOpenTheirDetail() {
        AppDetailActivity activity = open("com.standin.game.chess");
        NormalErrorPage errorPage = activity.findViewById(R.id.error_page);
        errorPage.setErrorType(4);
        View slot = errorPage.findViewById(R.id.ralate_app_layout1);
        TextView first = errorPage.findViewById(R.id.soft_name_txt1);
        waitFor(() -> first.getText().length() > 0);
        assertEquals("连连看大师", first.getText().toString());
        assertEquals(activity.getString(R.string.down_page_recommend_empty_text),
                ((TextView) errorPage.findViewById(R.id.recommend_title)).getText().toString());

        slot.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.standin.game.linkup", detail.getStringExtra("com.tencent.assistant.PACKAGE_NAME"));
    }

    @Test
    public void theDetailShowsTheAuthorsOtherApps() {
        AppDetailActivity activity = open("com.standin.game.chess");
        android.widget.LinearLayout authorApps = activity.findViewById(R.id.appdetail_author_list);
        waitFor(() -> authorApps.getChildCount() == 2);
        assertEquals("塔防三国", ((TextView) authorApps.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appdetail_author_title).getVisibility());
    }

    @Test
    public void aFailedDetailShowsTheErrorPageAndRetryReloads() {
        LegacyStoreApi.fail("GetAppDetailRequest", -1);
        AppDetailActivity activity = open("com.standin.tool.weather");
        NormalErrorPage errorPage = activity.findViewById(R.id.error_page);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);
        assertEquals(2, errorPage.getErrorType());

        LegacyStoreApi.fail("GetAppDetailRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        TextView name = activity.findViewById(R.id.appdetail_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_view).getVisibility());
        assertEquals(View.INVISIBLE, errorPage.getVisibility());
    }
}
