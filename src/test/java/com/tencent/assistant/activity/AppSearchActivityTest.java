package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** The legacy search page on the stand-in: hot words, a keyword's results, no result, an empty query, an error. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppSearchActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static AppSearchActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://search")).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AppSearchActivityIns.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(AppSearchActivityIns.class, link).setup().get();
    }

    static void type(AppSearchActivity activity, String word) {
        activity.titleView.getInputEdit().setText(word);
        activity.titleView.getInputEdit().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void hotWordsThenAKeywordShowsTheStandInsApps() {
        AppSearchActivity activity = open();
        TextView firstWord = activity.hotWordsView.findViewById(R.id.hot_words_1).findViewById(R.id.hot_word);
        waitFor(() -> activity.hotWordsView.getVisibility() == View.VISIBLE);
        assertEquals("象棋", firstWord.getText().toString());

        int before = StubServer.requests(LegacyStoreApi.HOST, "/jce").size();
        type(activity, "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, StubServer.requests(LegacyStoreApi.HOST, "/jce").size());

        type(activity, "天气");
        waitFor(() -> activity.findViewById(R.id.result_list).getVisibility() == View.VISIBLE);
        assertEquals(1, activity.resultAdapter.getCount());
        assertEquals("com.standin.tool.weather", ((SimpleAppModel) activity.resultAdapter.getItem(0)).packageName);
    }

    @Test
    public void noResultShowsTheHotWordsWithTheNoResultTip() {
        AppSearchActivity activity = open();
        type(activity, "没有这个应用");
        waitFor(() -> activity.hotWordsView.getVisibility() == View.VISIBLE && !activity.isSearching);
        assertEquals(activity.getString(R.string.search_not_result), activity.hotWordsView.getSearchText().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.result_list).getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheErrorPage() {
        AppSearchActivity activity = open();
        LegacyStoreApi.fail("SearchRequest", -1);
        try {
            type(activity, "音乐");
            waitFor(() -> activity.errorPage.getVisibility() == View.VISIBLE);
            assertTrue(activity.findViewById(R.id.result_list).getVisibility() != View.VISIBLE);
        } finally {
            LegacyStoreApi.fail("SearchRequest", 0);
        }
    }
}
