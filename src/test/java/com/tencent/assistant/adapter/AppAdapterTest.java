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
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.module.callback.AppListModelListener;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.adapter.CategoryDetailAppAdapter;
import qd.tencent.assistant.adapter.RankAppAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StubServerRule;

/** A ranking's apps in the legacy app lists (plain, ranking, category): rows show rank and name, a row opens the app's detail page, its button downloads it and shows related apps. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppAdapterTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aRankedAppOpensItsDetailAndDownloads() {
        AppListModel ranking = new AppListModel(-51L, 51);
        final boolean[] loaded = new boolean[1];
        ranking.register(new AppListModelListener() {
            public void onLoading() {
            }

            public void onLoadError(int errorType) {
            }

            public void onDataLoaded() {
                loaded[0] = true;
            }

            public void onLoadFailed() {
            }
        });
        ranking.load();
        waitFor(() -> loaded[0]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "com.tencent.assistant.activity.AppDetailActivity"));
        ListView[] lists = {new ListView(activity), new ListView(activity), new ListView(activity)};
        AppAdapter[] adapters = {new AppAdapter(activity, lists[0], ranking.getAppList()),
                new RankAppAdapter(activity, lists[1], ranking.getAppList()),
                new CategoryDetailAppAdapter(activity, lists[2], ranking.getAppList())};
        for (int i = 0; i < adapters.length; i++) {
            ListView list = lists[i];
            activity.setContentView(list);
            adapters[i].setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
            list.setAdapter(adapters[i]);
            waitFor(() -> list.getChildCount() == 4);
            View row = list.getChildAt(i);
            SimpleAppModel app = adapters[i].getModel(i);
            assertEquals(app.appName, ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString());
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.text_sort)).getText().toString());

            row.performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.tencent.assistant.activity.AppDetailActivity", detail.getComponent().getClassName());
            assertEquals(app.packageName, ((SimpleAppModel) detail.getSerializableExtra("simpleModeInfo")).packageName);

            row.findViewById(R.id.state_app_btn).performClick();
            waitFor(() -> DownloadManager2.getInstance().getDownloadTask(app) != null);
            final int position = i;
            waitFor(() -> list.getChildAt(position).findViewById(R.id.one_more_area).getVisibility() == View.VISIBLE);
        }
    }
}
