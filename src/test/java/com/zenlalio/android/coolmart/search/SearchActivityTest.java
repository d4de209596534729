package com.zenlalio.android.coolmart.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServerRule;

/** Search: a keyword finds the stand-in's apps and joins the history (newest first, ten at most). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class SearchActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aKeywordFindsAppsAndJoinsTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText("赛车");
        activity.findViewById(R.id.search_button).performClick();
        RecyclerView list = activity.findViewById(R.id.search_result_list);
        ScreenTests.waitFor(() -> ScreenTests.texts(list).contains("极速赛车"));
        assertEquals("赛车", SearchHistory.getInstance().getKeyword(0).keyWord);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AppDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHistoryKeepsTheTenNewest() {
        SearchHistory history = SearchHistory.getInstance();
        history.clearHistory();
        for (int i = 0; i < 12; i++) {
            history.addKeyword("word" + i);
        }
        history.addKeyword("word5");
        assertEquals(10, history.getKeywords().size());
        assertEquals("word5", history.getKeyword(0).keyWord);
        assertEquals("word11", history.getKeyword(1).keyWord);
        assertTrue(history.getKeyword(10) == null);
    }

    @Test
    public void offlineASearchShowsTheNetworkError() {
        ScreenTests.noNetwork();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText("天气");
        activity.findViewById(R.id.search_button).performClick();
        assertTrue(ScreenTests.texts(activity.findViewById(R.id.search_loading)).contains(activity.getString(R.string.disconnected)));
    }
}
