package com.tencent.assistant.component.txscrollview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The legacy pull-to-refresh list: pulled far enough and let go it refreshes, and a good refresh is timed. */
@RunWith(RobolectricTestRunner.class)
public class TXRefreshGetMoreListViewTest {

    @Test
    public void pullingTheTopDownRefreshesAndAGoodRefreshIsTimed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TXRefreshGetMoreListView list = new TXRefreshGetMoreListView(activity, TXScrollViewBase.ScrollMode.PULL_FROM_END);
        List<TXScrollViewBase.ScrollState> asked = new ArrayList<>();
        list.setRefreshListViewListener(asked::add);
        list.setRefreshTimeKey("key_last_refresh_time");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        ScreenTests.waitFor(() -> !list.isLayoutRequested());
        asked.clear();

        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        touch(list, MotionEvent.ACTION_UP, 30);
        assertTrue("a short pull does not refresh", asked.isEmpty());
        assertEquals(TXRefreshScrollViewBase.RefreshState.RESET, list.getRefreshState());

        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 600);
        touch(list, MotionEvent.ACTION_UP, 600);
        assertEquals(Arrays.asList(TXScrollViewBase.ScrollState.ScrollState_FromStart), asked);
        assertEquals(TXRefreshScrollViewBase.RefreshState.REFRESHING, list.getRefreshState());

        list.onRefreshComplete(true, false, null);
        assertEquals(TXRefreshScrollViewBase.RefreshState.RESET, list.getRefreshState());
        ScreenTests.waitFor(() -> ScreenTests.texts(list).stream().anyMatch(t -> t.startsWith("上次更新：")));
        assertTrue(ScreenTests.texts(list).contains("已经到底了"));
    }

    private static void touch(TXRefreshGetMoreListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
