package com.tencent.assistant.component.txscrollview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The legacy load-more list: it asks for the next page once its end shows, until no more is announced. */
@RunWith(RobolectricTestRunner.class)
public class TXGetMoreListViewTest {

    @Test
    public void reachingTheEndAsksOnceForTheNextPageUntilTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TXGetMoreListView list = new TXGetMoreListView(activity, TXScrollViewBase.ScrollMode.PULL_FROM_END);
        List<TXScrollViewBase.ScrollState> asked = new ArrayList<>();
        list.setRefreshListViewListener(asked::add);
        ArrayAdapter<String> rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        rows.add("page 1");
        list.setAdapter(rows);
        activity.setContentView(list);

        ScreenTests.waitFor(() -> asked.size() == 1);
        assertEquals(TXScrollViewBase.ScrollState.ScrollState_FromEnd, asked.get(0));
        list.requestLayout();
        ScreenTests.waitFor(() -> !list.isLayoutRequested());
        assertEquals("no second ask while the page loads", 1, asked.size());

        rows.add("page 2");
        list.onRefreshComplete(true);
        ScreenTests.waitFor(() -> asked.size() == 2);

        rows.add("page 3");
        list.onRefreshComplete(false);
        list.requestLayout();
        ScreenTests.waitFor(() -> !list.isLayoutRequested());
        assertEquals(2, asked.size());
        assertTrue(ScreenTests.texts(list).contains("已经到底了"));
    }
}
