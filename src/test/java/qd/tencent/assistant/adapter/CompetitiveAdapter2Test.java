package qd.tencent.assistant.adapter;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.protocol.jce.CardItem;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qd.tencent.assistant.smartcard.component.HandpickSoftListItem;
import stubs.server.StubServerRule;

/** The home feed as its screen joins it: the engine's first page in a list through CompetitiveAdapter2. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CompetitiveAdapter2Test {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Object[] page = new Object[3];
    private Activity activity;
    private ListView feed;

    private void showFeed() {
        CompetitiveDataEngine engine = CompetitiveDataEngine.getInstance();
        engine.register((seq, error, hasNext, context, refresh, subjects, cards, colorCards) -> {
            page[1] = subjects;
            page[2] = colorCards;
            page[0] = cards;
        });
        engine.refresh();
        waitFor(() -> page[0] != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        feed = new ListView(activity);
        activity.setContentView(feed);
        CompetitiveAdapter2 adapter = new CompetitiveAdapter2(activity, feed, engine.getListData());
        feed.setAdapter(adapter);
        adapter.updateData(true, (List) page[0], (List) page[1], (List) page[2]);
        feed.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String appName(int index) {
        return ((CardItem) ((List) page[0]).get(index)).appInfo.appName;
    }

    @Test
    public void cardsOfEachKindShowTheirData() {
        showFeed();
        // quick entrances, two apps, the subject at its position 2, then the other apps two by two
        assertEquals(5, feed.getChildCount());
        assertEquals("每日精选", text(feed.getChildAt(0), R.id.item_name_first));
        assertEquals("热门游戏", text(feed.getChildAt(0), R.id.item_name_second));
        assertEquals(appName(0), text(feed.getChildAt(1).findViewById(R.id.column_a), R.id.soft_name));
        assertEquals(appName(1), text(feed.getChildAt(1).findViewById(R.id.column_b), R.id.soft_name));
        assertEquals("休闲时光", text(feed.getChildAt(2), R.id.card_title));
        assertEquals("轻松一刻", text(feed.getChildAt(2), R.id.card_sub_title));
        assertEquals(appName(2), text(feed.getChildAt(3).findViewById(R.id.column_a), R.id.soft_name));
    }

    @Test
    public void anAppCardsButtonDownloadsAndItsCircleShowsTheProgress() {
        showFeed();
        HandpickSoftListItem column = feed.getChildAt(1).findViewById(R.id.column_a);
        View circle = column.findViewById(R.id.download_button);
        assertEquals(View.GONE, circle.findViewById(R.id.appdownload_progress_bar).getVisibility());

        circle.performClick();
        assertNotNull(DownloadManager2.getInstance().getDownloadTask(new SimpleAppModel(((CardItem) ((List) page[0]).get(0)).appInfo)));
        waitFor(() -> activity.getString(R.string.appbutton_install).equals(text(circle, R.id.app_floating_txt)));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.appdownload_progress_bar).getVisibility());
        assertEquals(View.GONE, circle.findViewById(R.id.state_btn).getVisibility());
    }

    @Test
    public void aRefreshedFeedShowsTheNewCardsAndNoEmptyEntrances() {
        showFeed();
        assertEquals(View.INVISIBLE, feed.getChildAt(0).findViewById(R.id.item_layout_third).getVisibility());
        List cards = new ArrayList((List) page[0]);
        Collections.reverse(cards);
        ((CompetitiveAdapter2) feed.getAdapter()).updateData(true, cards, (List) page[1], (List) page[2]);
        feed.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
        View column = feed.getChildAt(1).findViewById(R.id.column_a);
        assertNotEquals(appName(0), text(column, R.id.soft_name));
        // the stand-in gives each card its app's name as the reason
        assertEquals(text(column, R.id.soft_name), text(column, R.id.soft_reason));
    }
}
