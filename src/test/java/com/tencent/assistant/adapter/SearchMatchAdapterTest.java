package com.tencent.assistant.adapter;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.SearchModule;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServerRule;

/** The search suggestions of a keyword's apps: the row shows the app, opens its detail page, and its button downloads it and shows related apps. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchMatchAdapterTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aMatchedAppOpensItsDetailAndDownloads() {
        final List[] apps = new List[1];
        SearchModule search = new SearchModule();
        search.register(new AppSearchCallback() {
            public String getSearchKeyword() {
                return "象棋";
            }

            public void onHotWordsLoaded(ArrayList data, int type, boolean isFromMem) {
            }

            public void onMatchLoaded(ArrayList appMache, ArrayList wordMache, int type) {
            }

            public void onSearchFinished(int searchId, int statusCode, boolean isEmpty, int word_correct_type,
                    ArrayList hotWords, boolean hasNext, List data, AppDetail appDetail, ArrayList content) {
                apps[0] = data;
            }
        });
        search.search("象棋", 2007);
        waitFor(() -> apps[0] != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        SearchMatchAdapter adapter = new SearchMatchAdapter(activity, list, null);
        adapter.setData(new ArrayList(apps[0]), new ArrayList(Arrays.asList("象棋大师")), "象棋");
        list.setAdapter(adapter);
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("中国象棋", ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString());
        assertEquals("象棋大师", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());

        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "com.tencent.assistant.activity.AppDetailActivity"));
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.assistant.activity.AppDetailActivity", detail.getComponent().getClassName());
        assertEquals("com.standin.game.chess", ((SimpleAppModel) detail.getSerializableExtra("simpleModeInfo")).packageName);

        SimpleAppModel chess = (SimpleAppModel) apps[0].get(0);
        row.findViewById(R.id.state_app_btn).performClick();
        waitFor(() -> DownloadManager2.getInstance().getDownloadTask(chess) != null);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.one_more_area).getVisibility() == View.VISIBLE);
    }
}
