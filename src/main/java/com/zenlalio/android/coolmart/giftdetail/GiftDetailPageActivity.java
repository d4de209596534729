package com.zenlalio.android.coolmart.giftdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.GiftDetailBean;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.GetButtonBig;
import com.zenlalio.android.coolmart.ui.LoadingView;

/**
 * One gift (extra "gid"): its game, what it holds, how to use it, its validity, and the claim
 * button (GetButtonBig) that shows and copies the code.
 */
public class GiftDetailPageActivity extends BaseActivity implements GiftDetailContract.GiftDetailView {
    private GiftDetailPresenterImpl presenter;
    private GToolBar toolBar;
    private GImageView icon;
    private TextView name;
    private TextView content;
    private TextView usage;
    private TextView date;
    private GetButtonBig getButton;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);
        toolBar = findViewById(R.id.gift_detail_toolbar);
        toolBar.setTitle(R.string.gift_detail_title);
        icon = findViewById(R.id.gift_detail_icon);
        name = findViewById(R.id.gift_detail_name);
        content = findViewById(R.id.gift_detail_content);
        usage = findViewById(R.id.gift_detail_usage);
        date = findViewById(R.id.gift_detail_date);
        getButton = findViewById(R.id.gift_detail_get);
        loadingView = findViewById(R.id.gift_detail_loading);
        final String gid = getIntent().getStringExtra("gid");
        presenter = new GiftDetailPresenterImpl(this);
        loadingView.setLoadingViewCallBack(action -> {
            if (action == LoadingView.ACTION_RETRY) {
                presenter.requestDetail(gid);
            }
        });
        presenter.requestDetail(gid);
    }

    @Override
    public void showGiftDetail(GiftDetailBean bean) {
        if (bean == null) {
            loadingView.showEmpty();
            return;
        }
        icon.showRoundImg(bean.icon);
        name.setText(bean.giftName);
        content.setText(bean.giftContent);
        usage.setText(bean.giftUsage);
        date.setText(bean.giftActiveDate);
        getButton.bindGift(bean.gid, bean.packageId, bean.giftType, bean.packageX, bean.giftUserGet);
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            loadingView.showLoading();
        } else {
            loadingView.showContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        toolBar.unregisterReceiver();
    }

    @Override
    public String getPageName() {
        return "gift_detail";
    }
}
