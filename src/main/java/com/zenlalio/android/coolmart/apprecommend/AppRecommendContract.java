package com.zenlalio.android.coolmart.apprecommend;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.AppInfoBean;
import com.zenlalio.android.coolmart.beans.FirstEntryRecomBean;

import java.util.List;

/**
 * Groups the presenter, view and result-listener contracts for app recommendations.
 */
public interface AppRecommendContract {

    interface RecommendPresenter<BaseType> extends ResultCallback{
        void loadFirstEntryRecom(RecommendCallbacks.LoadCallback callback);
    }

    interface RecommendView extends Presenter<RecommendResultListener>{
        void onAppLoaded(boolean isLoadMore, AppInfoBean bean);
    }

    /**
     * Callbacks for one load: onStart and onFinish bracket it, and onEmpty, onError or a loaded
     * method reports the outcome.
     */
    interface RecommendResultListener {
        void onAppListLoaded(int page, long total, List<AppInfoBean> appInfoList);
        void onAppLoaded(int page, long total, AppInfoBean bean);

        void onFirstEntryRecomLoaded(FirstEntryRecomBean bean);
        void onError(Throwable throwable);
        void onStart();
        void onFinish();
        void onEmpty();
    }

}
