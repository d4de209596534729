/*
 * Drives the gift detail screen. requestDetail turns on the loading indicator and asks a
 * GiftDetailLoaderImpl for the detail, passing itself as the ResultHandler along with the current
 * account uid. The loader then calls onSuccess, which hides the indicator and hands the bean to
 * the view through showDetail, or onFailure, which only hides the indicator. Each view call is
 * skipped while the view is null, and the lifecycle methods do nothing.
 */
package com.zenlalio.android.coolmart.giftdetail;

import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.GiftDetailBean;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

/**
 * 礼包详情Presenter的实现类,加载数据,触发事件
 */

public class GiftDetailPresenterImpl
        implements
        ResultCallback.ResultHandler<GiftDetailBean>,
        GiftDetailContract.GiftDetailPresenter {
    private GiftDetailContract.GiftDetailView view;    //view
    /**
     * Raw type, assigned in the constructor, so it is set before any request is made.
     */
    private GiftDetailContract.GiftDetailLoader loader;//model加载器

    public GiftDetailPresenterImpl(GiftDetailContract.GiftDetailView view) {
        this.view = view;
        loader = new GiftDetailLoaderImpl();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 获取礼包详情的入口
     *
     * @param projectId
     */
    public void requestDetail(String projectId) {
        // With a null view no load is started, so no callback can arrive for this request.
        if (view != null) {
            view.showLoading(true);
            loader.loadGiftDetail(this, projectId, AccountManager2.getInstance().getUid());
        }
    }

    @Override
    public void onSuccess(GiftDetailBean data, int type) {
        // The type argument is passed on to showDetail but is not used there.
        showDetail(data, type);
    }

    /**
     * A failure only ends the loading indicator.
     */
    @Override
    public void onFailure(Exception e, int type) {
        if (view != null) {
            view.showLoading(false);
        }
    }

    /**
     * 获取详情的回调
     *
     * @param data
     * @param type
     */
    public void showDetail(GiftDetailBean data, int type) {
        if (view != null) {
            view.showLoading(false);
            view.showGiftDetail(data);
        }
    }
}
