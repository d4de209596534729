/*
 * Defines the gift detail MVP roles. The loader fetches a GiftDetailBean for a project id and uid
 * and reports the result to a ResultHandler, which GiftDetailPresenterImpl implements. The view
 * shows that bean and toggles a loading indicator.
 */
package com.zenlalio.android.coolmart.giftdetail;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.GiftDetailBean;

/**
 * 礼包详情MVP架构中Model与Presenter和View与Presenter的传递数据和触发事件的接口
 */


public interface GiftDetailContract {

    interface GiftDetailLoader<BaseType> extends ResultCallback {
        void loadGiftDetail(ResultHandler<GiftDetailBean> resultHandler, String projectId, String uid);
    }

    interface GiftDetailPresenter extends Presenter {
    }

    interface GiftDetailView {
        void showGiftDetail(GiftDetailBean giftDetailBean);
        void showLoading(boolean isShow);
    }
}
