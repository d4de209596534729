package com.zenlalio.android.coolmart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.appdata.RecyclerAdapter;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The screens' widgets: the loading view's states and actions, the paged list, the title bar's badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class StoreWidgetsTest {

    @Test
    public void loadingViewStatesAndActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity);
        List<Integer> actions = new ArrayList<>();
        view.setLoadingViewCallBack(actions::add);

        view.showLoading();
        assertTrue(ScreenTests.texts(view).contains("正在加载…"));
        view.showError(LoadingView.ERROR_NO_NETWORK);
        assertTrue(ScreenTests.texts(view).contains("网络未连接"));
        view.findViewById(R.id.loading_button).performClick();
        view.setErrorText(R.string.coupons_page_loading_error);
        view.showError();
        assertTrue(ScreenTests.texts(view).contains("加载失败，请稍后重试"));
        view.findViewById(R.id.loading_button).performClick();
        view.showState(LoadingView.STATE_EMPTY);
        view.findViewById(R.id.loading_button).performClick();
        assertEquals(List.of(1, 2, 3), actions);
        view.showState(LoadingView.STATE_CONTENT);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void loadMoreListAsksForTheNextPageWhileThereIsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity, null);
        activity.setContentView(list);
        List<String> items = new ArrayList<>();
        RecyclerAdapter adapter = new RecyclerAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        int[] pages = {0};
        list.setAdapter(adapter);
        list.setOnLoadMoreListener(() -> {
            pages[0]++;
            items.add("page" + pages[0]);
            adapter.notifyDataSetChanged();
            list.setHasMore(pages[0] < 3);
        });
        list.setHasMore(true);
        items.add("first");
        adapter.notifyDataSetChanged();
        ScreenTests.waitFor(() -> pages[0] == 3);
        assertEquals(4, items.size());
    }

    @Test
    public void titleBarBadgeFollowsTheDownloadCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefUtils.putInt("downloading_num", 3);
        GToolBar bar = new GToolBar(activity, null);
        TextView badge = bar.findViewById(R.id.download_num);
        assertEquals("3", badge.getText().toString());
        PrefUtils.putInt("downloading_num", 150);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.zenlalio.android.gamecenter.LOCAL_DOWNLOAGING_NUM"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", badge.getText().toString());
        bar.unregisterReceiver();
    }
}
