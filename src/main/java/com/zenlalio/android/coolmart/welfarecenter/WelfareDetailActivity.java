/*
 * Shows one welfare item, either a downloadable app (type 0) or a subscription (type 1), together
 * with its list of gifts. onCreate reads the launch extras and initViews creates the presenter and
 * starts the detail load. The presenter answers through the WelfareDetailView callbacks, and
 * onEntityLoaded fills the gift adapter and rebinds the header through bindEntity. Gift clicks go
 * to receiveGift or subscribe, and every subscribe result reloads the detail. Download buttons
 * registered with the download and install observer managers are kept in a set and removed again
 * in onDestroy.
 */
package com.zenlalio.android.coolmart.welfarecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.appdata.WelfareGiftAdapter;
import com.miraro.appdata.CommonDialog;
import com.miraro.appdata.DownloadObserverManager;
import com.miraro.appdata.JsonUtils;
import com.miraro.appdata.RouteParams;
import com.miraro.appdata.RouteParamsFactory;
import com.miraro.appdata.WelfareDetailPresenter;
import com.miraro.appdata.WelfareDetailView;
import com.miraro.appdata.Router;
import com.miraro.appdata.StatisticsReporter;
import com.miraro.appdata.InstallObserverManager;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.beans.welfare.WelfareCenterEntity;
import com.zenlalio.android.coolmart.beans.welfare.WelfareCenterGifts;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.order.OrderDetailActivity;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;
import com.zenlalio.android.coolmart.widget.OrderButton;

import java.util.HashSet;

public class WelfareDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener, WelfareDetailView {

    /**
     * 0 selects the app header with its download button and 1 the subscription header with its
     * order button. Any other value shows the order button but binds no data.
     */
    private int welfareType;
    /**
     * Read from the "isTen" extra, which buildIntent does not set, so it stays 0 unless a caller
     * adds it. It is passed unchanged to every presenter call and to the adapter.
     */
    private int isTen;
    /**
     * Id of the last clicked gift, which onLoadMore requests again; it stays 0 until a gift is
     * clicked.
     */
    private int giftId;
    private String welfareId;
    private String title;
    private String packageName;
    /**
     * Copied from the loaded entity only when that entity has a non-empty gift list.
     */
    private String tenToken;

    private GToolBar toolBar;
    private RecyclerView recyclerView;

    private GImageView iconView;
    private TextView appNameView;
    private ImageView starIcon;
    private View scoreDivider;
    private TextView scoreText;
    private TextView sizeText;
    private DownLoadButtonSmall downloadButton;
    private OrderButton orderButton;

    private LoadingView loadingView;
    private RelativeLayout detailLayout;

    private WelfareGiftAdapter giftAdapter;
    private WelfareCenterEntity welfareEntity;
    private WelfareDetailPresenter presenter;

    /**
     * Every button given to the observer managers, kept so that unregisterButtons can remove them.
     * As a HashSet it stores the header button once, even though bindEntity adds it on every
     * reload.
     */
    private final HashSet<DownLoadButtonSmall> downloadButtons = new HashSet<>();

    /**
     * Packs the launch arguments under the keys onCreate reads back: "id", "type", "title", "from"
     * and "packageName". The "from" value becomes the page source.
     */
    public static Intent buildIntent(Context context, String welfareId, String title, int welfareType, String from, String packageName) {
        Intent intent = new Intent(context, WelfareDetailActivity.class);
        intent.putExtra("id", welfareId);
        intent.putExtra("type", welfareType);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("packageName", packageName);
        return intent;
    }

    /**
     * Must run after setContentView and after the extras are read, because it uses title,
     * welfareType, welfareId, packageName and isTen.
     */
    private void initViews() {
        toolBar = findViewById(R.id.gv_toolbar);
        toolBar.setTitle(title);
        recyclerView = findViewById(R.id.activity_details_rv);

        iconView = findViewById(R.id.activity_detail_iv_icon);
        appNameView = findViewById(R.id.item_cardsubstiture_tv_title);
        starIcon = findViewById(R.id.item_cardsubstiture_ic_score);
        scoreDivider = findViewById(R.id.item_cardsubstiture_d_score);
        scoreText = findViewById(R.id.item_cardsubstiture_tv_score);
        sizeText = findViewById(R.id.item_cardsubstiture_tv_size);
        downloadButton = findViewById(R.id.activity_details_btn_normal);
        orderButton = findViewById(R.id.activity_details_order_btn);
        detailLayout = findViewById(R.id.cardsubstiture_layout);
        loadingView = findViewById(R.id.layout_loading);
        detailLayout.setOnClickListener(this::onDetailClick);

        // Type 0 shows the star, divider and download button. Any other type hides the star, keeps
        // the divider's space with INVISIBLE and shows the order button instead.
        if (welfareType == 0) {
            starIcon.setVisibility(View.VISIBLE);
            scoreDivider.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
            scoreDivider.setVisibility(View.INVISIBLE);
            orderButton.setVisibility(View.VISIBLE);
        }

        presenter = new WelfareDetailPresenter(this, welfareType);
        // The loading view reports its actions as ints, which onLoadingAction handles.
        loadingView.setLoadingViewCallBack(this::onLoadingAction);
        presenter.loadDetail(welfareId, packageName, isTen);
        giftAdapter = new WelfareGiftAdapter(this, getPageSource(), "welfare_detail_gift", welfareType, isTen);
        giftAdapter.setOnGiftClickListener(this::handleGiftClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(giftAdapter);
    }

    /**
     * Tapping the header reports an item click, then opens the app detail route for type 0 or
     * OrderDetailActivity for type 1. Nothing happens until an entity with the matching part has
     * loaded. The from value appends ".welfare_detail_app.1" to the page source, so a source
     * "home" gives "home.welfare_detail_app.1".
     */
    private void onDetailClick(View view) {
        final String from = getPageSource() + ".welfare_detail_app.1";
        if (welfareType == 0 && welfareEntity != null && welfareEntity.getApp() != null) {
            AppBeanNew appBean = welfareEntity.getApp();
            StatisticsReporter.reportItemClick(getPageSource(), getPageName(), "welfare_detail_app", String.valueOf(1), appBean.getPackageName(), appBean.getBdMetaToString());
            RouteParams jsonData = RouteParamsFactory.getInstance().createAppDetail(appBean.getPackageId(),
                    appBean.getPackageName(), from);
            // Adds the app's bdMeta string to the route extras so the next page receives it.
            jsonData.getExtras().put("bdMeta", appBean.getBdMetaToString());
            Router.navigate(this, jsonData);
        } else if (welfareType == 1 && welfareEntity != null && welfareEntity.getSubscribe() != null) {
            SubscribeBean subscribeBean = welfareEntity.getSubscribe();
            StatisticsReporter.reportItemClick(getPageSource(), getPageName(), "welfare_detail_app", String.valueOf(1), subscribeBean.getPackageName(),
                    JsonUtils.toJson(subscribeBean.getBdMeta()));
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("id", subscribeBean.getSubscribeId());
            intent.putExtra("from", from);
            intent.putExtra("bdMeta", JsonUtils.toJson(subscribeBean.getBdMeta()));
            startActivity(intent);
        }
    }

    /**
     * 1 opens network settings, 2 repeats the detail load and 3 closes the screen. Other values
     * are ignored.
     */
    private void onLoadingAction(int action) {
        switch (action) {
            case 1:
                ResourceUtils.openNetworkSettings(this);
                break;
            case 2:
                presenter.loadDetail(welfareId, packageName, isTen);
                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * Stores the gift id for onLoadMore, then routes by gift type. Type 0 is received directly.
     * Any other type is received only when the subscription's status is 1; otherwise a subscribe
     * request for that subscription is sent. Non-zero gift types do nothing when the entity has no
     * subscription.
     */
    private void handleGiftClick(WelfareCenterGifts gift) {
        giftId = gift.getGiftId();
        if (presenter != null) {
            if (gift.getGiftType() == 0) {
                presenter.receiveGift(gift.getGiftId(), isTen, true);
            } else if (welfareEntity != null && welfareEntity.getSubscribe() != null){
                if (welfareEntity.getSubscribe().getSubscribeStatus() == 1) {
                    presenter.receiveGift(giftId, isTen, true);
                } else {
                    presenter.subscribe(welfareEntity.getSubscribe().getSubscribeId());
                }
            }
        }
    }

    /**
     * Used as the order button's success callback. Only an order value of 2 sets the local bean's
     * status to 1, so the next gift click receives the gift instead of subscribing again.
     */
    private static void markSubscribed(SubscribeBean subscribeBean, int order) {
        if (order == 2) {
            subscribeBean.setSubscribeStatus(1);
        }
    }

    /**
     * Stores the entity even when it is null or lacks the part for this type, so the click
     * handlers always see the latest load. The header views change only when the part matching
     * welfareType is present.
     */
    private void bindEntity(WelfareCenterEntity entity) {
        welfareEntity = entity;
        if (welfareType == 0 && entity != null && entity.getApp() != null) {
            AppBeanNew appBeanNew = entity.getApp();
            if (!TextUtils.isEmpty(appBeanNew.getAppName())) {
                appNameView.setVisibility(View.VISIBLE);
                appNameView.setText(appBeanNew.getAppName());
            } else {
                appNameView.setVisibility(View.INVISIBLE);
            }

            // A score of 0 hides the score text, divider and star together; any other score shows
            // all three with the value.
            if (appBeanNew.getScore() != 0) {
                scoreText.setVisibility(View.VISIBLE);
                scoreDivider.setVisibility(View.VISIBLE);
                starIcon.setVisibility(View.VISIBLE);
                scoreText.setText(String.valueOf(appBeanNew.getScore()));
            } else {
                scoreText.setVisibility(View.GONE);
                scoreDivider.setVisibility(View.GONE);
                starIcon.setVisibility(View.GONE);
            }
            // An empty size description leaves the size text as it was.
            if (!TextUtils.isEmpty(appBeanNew.getApkSizeDesc())) {
                sizeText.setText(appBeanNew.getApkSizeDesc());
            }
            iconView.showRoundImg(appBeanNew.getIcon());

            // The APKBean carries what the download button needs for downloading and reporting.
            // Its widget name "welfare_detail_app" and location "1" match the exposure report
            // below.
            APKBean apkBean = new APKBean();
            apkBean.setPackageName(appBeanNew.getPackageName());
            apkBean.setFileName(appBeanNew.getAppName());
            apkBean.setDownloadUri(appBeanNew.getApkUrl());
            apkBean.setIconUri(appBeanNew.getIcon());
            apkBean.setVersionCode(appBeanNew.getVersionCode());
            apkBean.setPid(appBeanNew.getPackageId());
            apkBean.setApkSize(appBeanNew.getApkSize());
            apkBean.setPageSource(getPageSource());
            apkBean.setBdMeta(JsonUtils.toJson(appBeanNew.getBdMeta()));
            apkBean.setSource(appBeanNew.getSource());
            apkBean.setPageName(getPageName());
            apkBean.setWidgetName("welfare_detail_app");
            apkBean.setLocationIndex(String.valueOf(1));
            // The "ref" preference is read again on every bind.
            apkBean.setRef(PrefUtils.getString("ref"));
            downloadButton.setBaseButtonData(apkBean);

            StatisticsReporter.reportExposure("", getPageSource(), getPageName(), "welfare_detail_app", String.valueOf(1),
                    appBeanNew.getPackageName(), JsonUtils.toJson(appBeanNew.getBdMeta()), "", "", "", "", "");

            // Each reload calls addObserver again with the same button, but the set still holds it
            // only once for unregistering.
            downloadButtons.add(downloadButton);
            DownloadObserverManager.getInstance().addObserver(downloadButton);
            InstallObserverManager.getInstance().addObserver(downloadButton);
        } else if (welfareType == 1 && entity != null && entity.getSubscribe() != null) {
            SubscribeBean subscribeBean = entity.getSubscribe();
            if (!TextUtils.isEmpty(subscribeBean.getAppName())) {
                appNameView.setVisibility(View.VISIBLE);
                appNameView.setText(subscribeBean.getAppName());
            } else {
                appNameView.setVisibility(View.INVISIBLE);
            }
            iconView.showRoundImg(subscribeBean.getIcon());
            scoreText.setText(subscribeBean.getOnlineTime());
            sizeText.setText(ResourceUtils.getString(R.string.subscribe_count_desc, subscribeBean.getSubscribeNum()));
            // canCancel is true exactly when subscribeStatus is not 1.
            subscribeBean.setCanCancel(subscribeBean.getSubscribeStatus() != 1);
            orderButton.bindData(subscribeBean, getPageSource(), "", getPageName(), "welfare_detail_app", String.valueOf(1));
            // The order value passed on success decides whether this bean is marked subscribed;
            // see markSubscribed.
            orderButton.setOrderSuccessCallback(order -> markSubscribed(subscribeBean, order));
        }
    }

    /**
     * Removes every stored button from both observer managers. The set is not cleared, so a second
     * call repeats the same removals.
     */
    public void unregisterButtons() {
        for (DownLoadButtonSmall button : downloadButtons) {
            DownloadObserverManager.getInstance().removeObserver(button);
            InstallObserverManager.getInstance().removeObserver(button);
        }
    }

    /**
     * The layout is set before initViews looks up its views. Missing extras leave the strings null
     * and type and isTen at 0, so the type 0 layout is the default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_detail);
        Intent intent = getIntent();
        if (intent != null) {
            welfareId = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            welfareType = intent.getIntExtra("type", 0);
            // The "from" extra is stored in pageSource, a field inherited from BaseActivity.
            pageSource = intent.getStringExtra("from");
            packageName = intent.getStringExtra("packageName");
            isTen = intent.getIntExtra("isTen", 0);
        }
        initViews();
    }

    /**
     * Detaches the stored buttons from both observer managers and unregisters the toolbar's
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterButtons();
        toolBar.unregisterReceiver();
    }

    @Override
    public void onRefresh() {
        //no-op
    }

    /**
     * Requests the last clicked gift again with false as the third argument where gift clicks pass
     * true. Before any click, giftId is 0.
     */
    @Override
    public void onLoadMore() {
        presenter.receiveGift(giftId, isTen, false);
    }

    /**
     * The gift list is replaced, and tenToken updated, only when the loaded list is non-empty, so
     * an empty reload keeps the old gifts. The header is rebound in every case, including a null
     * entity.
     */
    @Override
    public void onEntityLoaded(WelfareCenterEntity welfareCenterEntity) {
        if (welfareCenterEntity != null && welfareCenterEntity.getGifts() != null &&
                welfareCenterEntity.getGifts().size() > 0) {
            giftAdapter.setGifts(welfareCenterEntity.getGifts());
            tenToken = welfareCenterEntity.getTenToken();
        }
        bindEntity(welfareCenterEntity);
    }

    @Override
    public void onLoadingStateChanged(int state) {
        loadingView.showState(state);
    }

    @Override
    public String getPageName() {
        return "welfare_detail";
    }

    /**
     * Reloads the detail whatever the outcome so the refreshed entity carries the current
     * subscription status. It then shows a toast on success or a dialog whose only action
     * dismisses it on failure.
     */
    @Override
    public void onSubscribeResult(boolean success) {
        presenter.loadDetail(welfareId, packageName, isTen);
        if (success) {
            ToastUtils.show(R.string.subscribe_success);
        } else {
            new CommonDialog(this, getResources().getString(R.string.subscribe_fail),
                    getResources().getString(R.string.subscribe_go_to_delete),
                    false) {
                @Override
                public void onButtonClick(CommonDialog caDialogFragment, int which) {
                    caDialogFragment.dismiss();
                }
            }.show();
        }
    }

    /**
     * Shows the error text in a "tips" dialog whose only action is to dismiss; errorCode is not
     * read.
     */
    @Override
    public void onError(String text, int errorCode) {
        new CommonDialog(this, getResources().getString(R.string.tips),
                text,
                false) {
            @Override
            public void onButtonClick(CommonDialog caDialogFragment, int which) {
                caDialogFragment.dismiss();
            }
        }.show();
    }

    /**
     * Same dismiss-only dialog as onError, but with the subscribe-failure title and the given
     * message.
     */
    @Override
    public void onSubscribeFailed(String message, int errorCode) {
        new CommonDialog(this, getResources().getString(R.string.subscribe_fail),
                message,
                false) {
            @Override
            public void onButtonClick(CommonDialog caDialogFragment, int which) {
                caDialogFragment.dismiss();
            }
        }.show();
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }

    /**
     * Repeats the same detail load as action 2 in onLoadingAction.
     */
    @Override
    public void onRetry() {
        presenter.loadDetail(welfareId, packageName, isTen);
    }
}
