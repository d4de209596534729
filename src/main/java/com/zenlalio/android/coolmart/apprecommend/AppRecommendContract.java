/*
 * Groups the interfaces for app recommendation: a presenter that loads the first-entry
 * recommendation through a RecommendCallbacks.LoadCallback, a view built on Presenter over a
 * result listener, and the listener that receives loaded pages, single apps, the first-entry bean,
 * errors and start, finish and empty signals.
 */
package com.zenlalio.android.coolmart.apprecommend;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.AppRecommendBean;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;

import java.util.List;

public interface AppRecommendContract {

    interface RecommendPresenter<BaseType> extends ResultCallback{
        void loadFirstEntryRecom(RecommendCallbacks.LoadCallback callback);
    }

    interface RecommendView extends Presenter<RecommendResultListener>{
        void onAppLoaded(boolean isLoadMore, AppRecommendBean bean);
    }

    interface RecommendResultListener {
        void onAppListLoaded(int page, long total, List<AppRecommendBean> appInfoList);
        void onAppLoaded(int page, long total, AppRecommendBean bean);

        void onFirstEntryRecomLoaded(FirstEntryRecommendBean bean);
        void onError(Throwable throwable);
        void onStart();
        void onFinish();
        void onEmpty();
    }

}
