package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.module.OtherAppsModule;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

import stubs.server.StubServerRule;

/** The author's other apps: the first page given to the screen shows, the next page is asked at the list's end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthorOtherAppsActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theFirstPageShowsAndTheNextLoadsAtTheEnd() {
        Object[] page = new Object[3];
        OtherAppsModule module = new OtherAppsModule();
        module.register((id, type, isEmpty, data, hasNext, context) -> {
            page[0] = data;
            page[1] = hasNext;
            page[2] = context;
        });
        module.requestNextPage("com.standin.game.chess", null);
        waitFor(() -> page[0] != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorOtherAppsActivity.class)
                .putExtra("pkgname", "com.standin.game.chess").putExtra("author_name", "星河游戏工作室")
                .putExtra("first_page_data", (ArrayList) page[0]).putExtra("page_context", (byte[]) page[2])
                .putExtra("has_next", (boolean) page[1]);
        AuthorOtherAppsActivity activity = Robolectric.buildActivity(AuthorOtherAppsActivity.class, intent).setup().get();
        TXGetMoreListView list = activity.findViewById(R.id.list);
        AppAdapter adapter = (AppAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("连连看大师", adapter.getModel(0).appName);
        waitFor(() -> adapter.getCount() == 4);
        assertEquals("com.standin.game.fishing", adapter.getModel(3).packageName);
        assertEquals(false, list.hasMoreData());
    }

    @Test
    public void withoutAFirstPageItAsksForIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorOtherAppsActivity.class)
                .putExtra("pkgname", "com.standin.game.chess").putExtra("has_next", true);
        AuthorOtherAppsActivity activity = Robolectric.buildActivity(AuthorOtherAppsActivity.class, intent).setup().get();
        TXGetMoreListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getListView().getAdapter().getCount() == 4 + 2);
        assertEquals(false, list.hasMoreData());
    }
}
