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

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StubServerRule;

/** A ranking's apps in the legacy app list: rows show rank and name, a row opens the app's detail page, its button downloads it and shows related apps. */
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
        ListView list = new ListView(activity);
        activity.setContentView(list);
        AppAdapter adapter = new AppAdapter(activity, list, ranking.getAppList());
        adapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
        list.setAdapter(adapter);
        waitFor(() -> list.getChildCount() == 4);
        View row = list.getChildAt(1);
        assertEquals("悦听音乐", ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.text_sort)).getText().toString());

        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "com.tencent.assistant.activity.AppDetailActivity"));
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.assistant.activity.AppDetailActivity", detail.getComponent().getClassName());
        assertEquals("com.standin.media.music", ((SimpleAppModel) detail.getSerializableExtra("simpleModeInfo")).packageName);

        SimpleAppModel music = adapter.getModel(1);
        row.findViewById(R.id.state_app_btn).performClick();
        waitFor(() -> DownloadManager2.getInstance().getDownloadTask(music) != null);
        waitFor(() -> list.getChildAt(1).findViewById(R.id.one_more_area).getVisibility() == View.VISIBLE);
    }
}
