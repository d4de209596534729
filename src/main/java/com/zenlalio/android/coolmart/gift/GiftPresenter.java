/*
 * Drives the store gift page: it owns a HotGameAdapter as its model, turns page actions into model
 * requests, and routes every reply back to the view by its int flag. onCreate enables the three
 * tabs and starts three loads: hot gifts at once, activity gifts through a main-thread post, and
 * welfare after 1500 ms. Replies reach onSuccess and are dispatched in handleResult. Failures
 * disable the tab named by the flag and show an error. onDestroy drops the view, and the null
 * checks around view calls then skip the UI work for replies that are still in flight.
 */
package com.zenlalio.android.coolmart.gift;

import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.ActivityGameGiftBean;
import com.zenlalio.android.coolmart.beans.BaseType;
import com.zenlalio.android.coolmart.beans.HotGameGiftBean;
import com.zenlalio.android.coolmart.beans.MyWelfareBean;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;
import com.zenlalio.android.coolmart.utils.MainThreadUtils;

/**
 * 商店礼品页
 */
public class GiftPresenter implements ResultCallback.ResultHandler,
        GiftContract.GiftPresenterContract {
    private GiftContract.GiftModel model;
    private GiftContract.GiftView view;

    public GiftPresenter(GiftContract.GiftView mGiftView) {
        this.view = mGiftView;
        // The field is declared as the GiftModel interface, but getModel casts it back, so it must
        // stay a HotGameAdapter.
        this.model = new HotGameAdapter();
    }

    @Override
    public void onCreate() {
        Logger2.log("##onCreate");
        if (view != null) {
            // 2: 热门礼包, 3: 活动, 4: 我的福利
            view.setTabEnabled(2, true);
            view.setTabEnabled(3, true);
            view.setTabEnabled(4, true);
        }
        if (model != null) {
            // Hot gifts start from page "0", while activity gifts start from "1" and welfare from
            // 1.
            loadHotGifts("0");
            loadWelfareDelayed();
            loadActivityGiftsDelayed();
        }
    }

    @Override
    public void onResume() {

    }

    public HotGameAdapter getModel() {
        return (HotGameAdapter) this.model;
    }

    /**
     * The view must be set when this runs, because getGiftType is called on it without a null
     * check.
     */
    public void loadHotGifts(String start) {
        if (this.model != null) {
            model.loadHotGifts(start, view.getGiftType(), this);
        }
    }

    public void loadWelfareDelayed() {
        // 未登录时提示登录，否则加载我的福利
        MainApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(AccountManager2.getInstance().getUid())) {
                    if (view != null) {
                        view.showLoginPrompt();
                    }
                } else {
                    model.loadMyWelfare(1, GiftPresenter.this);
                }
            }
        }, 1500);

    }

    public void loadActivityGiftsDelayed() {
        // Unlike the welfare load there is no delay argument, and model is checked again when the
        // task actually runs.
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (model != null) {
                    model.loadActivityGifts("1", GiftPresenter.this);
                }
            }
        });

    }

    /**
     * Further activity pages come back through the same onSuccess and handleResult path as the
     * first page.
     */
    public void loadActivityGiftsPage(String start) {
        if (this.model != null) {
            model.loadActivityGifts(start, this);
        }
    }

    /**
     * The welfare page is an int here, unlike the string pages used for hot and activity loads.
     */
    public void loadWelfare(int page) {
        this.model.loadMyWelfare(page, this);
    }

    /**
     * Dispatches on the flag the model reports. Flag 2 replaces the hot list, 6 appends to it, 3
     * shows activity gifts, 4 shows welfare, and 5 starts a fresh first-page hot load without
     * touching the list; unknown flags do nothing. setTabLoading(flag, true) runs first for every
     * flag, including 5 and unknown ones.
     */
    public void handleResult(BaseType result, int flag) {
        if (view != null) {
            view.setTabLoading(flag, true);
            switch (flag) {
                // 热门礼包
                case 2:
                    view.setHotRefreshing(false);
                    view.hideHotProgress();
                    view.setTabEnabled(2, false);
                    // The model must send a HotGameGiftBean with flags 2 and 6; any other type
                    // throws ClassCastException at these casts.
                    view.showHotGifts((HotGameGiftBean) result);
                    break;
                // 活动
                case 3:
                    view.setTabEnabled(3, false);
                    view.showActivityGifts((ActivityGameGiftBean) result);
                    view.setActivityRefreshing(false);
                    break;
                // 我的福利
                case 4:
                    view.setTabEnabled(4, false);
                    view.showWelfare((MyWelfareBean) result);
                    break;
                // 重新加载热门礼包
                case 5:
                    if (model != null) {
                        // This presenter is again the handler, so the reloaded page comes back
                        // through handleResult under whatever flag the model assigns.
                        model.loadHotGifts("0", view.getGiftType(), this);
                    }
                    break;
                // 追加热门礼包
                case 6:
                    view.setHotRefreshing(false);
                    view.hideHotProgress();
                    view.setTabEnabled(2, false);
                    view.appendHotGifts((HotGameGiftBean) result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the view is dropped; pending delayed tasks and model requests are not cancelled
        // here, and their replies end at the null checks.
        view = null;
    }

    @Override
    public void onSuccess(Object result, int flag) {
        handleResult((BaseType) result, flag);
    }

    @Override
    public void onFailure(Exception exception, int flag) {
        if (view != null) {
            // The failing flag doubles as the tab id, so failures with flags 2, 3 or 4 act on
            // their own tabs.
            view.setTabEnabled(flag, false);
            view.showError(flag);
        }
    }
}
