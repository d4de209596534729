package com.zenlalio.android.coolmart.gift.Datail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.ActivityGameGiftBean;
import com.zenlalio.android.coolmart.beans.ActivityItemBean;
import com.zenlalio.android.coolmart.gift.HotGameAdapter;
import com.zenlalio.android.coolmart.gift.adapter.ActivityAdapter;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The activities of one gift campaign (extra "jump_id"), titled by extra "title"; a tap follows the
 * activity's jump.
 */
public class ActivityListActivity extends BaseActivity implements ResultCallback.ResultHandler<ActivityGameGiftBean> {
    private String jumpId;
    private ActivityAdapter adapter;
    private LoadingView loadingView;
    private GToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_activity_list);
        jumpId = getIntent().getStringExtra("jump_id");
        toolBar = findViewById(R.id.gift_list_toolbar);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolBar.setTitle(title);
        }
        ListView listView = findViewById(R.id.gift_list);
        adapter = new ActivityAdapter(this, listView, new ArrayList<ActivityItemBean>(), getPageName());
        listView.setAdapter(adapter);
        loadingView = findViewById(R.id.gift_list_loading);
        loadingView.setLoadingViewCallBack(action -> {
            if (action == LoadingView.ACTION_RETRY) {
                load();
            }
        });
        load();
    }

    private void load() {
        loadingView.showLoading();
        HotGameAdapter.load("activity", Collections.singletonMap("aid", jumpId), ActivityGameGiftBean.class, 3, this);
    }

    @Override
    public void onSuccess(ActivityGameGiftBean bean, int loadType) {
        if (bean.list == null || bean.list.isEmpty()) {
            loadingView.showEmpty();
            return;
        }
        loadingView.showContent();
        adapter.setItems(bean.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception e, int loadType) {
        loadingView.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toolBar.unregisterReceiver();
    }

    @Override
    public String getPageName() {
        return "gift_activity_list";
    }
}
