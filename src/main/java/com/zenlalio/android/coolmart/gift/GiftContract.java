/*
 * Declares how the gift page's view, model and presenter talk to each other. Tabs are named by
 * plain int ids, and GiftPresenter reuses those same ints as the result flags it gets from the
 * model. So a flag can be passed straight back to the view as a tab id.
 */
package com.zenlalio.android.coolmart.gift;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.ActivityGameGiftBean;
import com.zenlalio.android.coolmart.beans.HotGameGiftBean;
import com.zenlalio.android.coolmart.beans.MyWelfareBean;

public interface GiftContract {

    interface GiftView {
        void setTabEnabled(int tabId, boolean enabled);

        void setTabLoading(int tabId, boolean progress);

        void hideHotProgress();

        void setHotRefreshing(boolean refreshing);

        void setActivityRefreshing(boolean refreshing);

        void showHotGifts(HotGameGiftBean giftBean);

        void appendHotGifts(HotGameGiftBean giftBean);

        void showActivityGifts(ActivityGameGiftBean giftBean);

        void showWelfare(MyWelfareBean userGiftBean);

        void showLoginPrompt();

        void showError(int tab);

        /**
         * GiftPresenter reads this on every hot-gift request and passes it to the model as the
         * download type argument.
         */
        String getGiftType();
    }

    /**
     * GiftPresenter passes itself as the handler for all three loads and tells the replies apart
     * only by the flag that comes with each callback.
     */
    interface GiftModel<BaseType> extends ResultCallback {
        void loadHotGifts(String page, String mCurrentDownType,
                          ResultCallback.ResultHandler<HotGameGiftBean> resultHandler);

        void loadActivityGifts(String page,
                               ResultCallback.ResultHandler<ActivityGameGiftBean> resultHandler);

        void loadMyWelfare(int page,
                           ResultCallback.ResultHandler<MyWelfareBean> resultHandler);
    }

    interface GiftPresenterContract extends Presenter {
    }
}
