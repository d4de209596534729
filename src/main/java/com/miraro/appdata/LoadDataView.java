package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.special.SpecialDetailBean;

import java.util.List;

/**
 * A paged topic list as its presenter sees it.
 */
public interface LoadDataView {
    void showLoading();

    void hideLoading();

    void showEmpty();

    /** errType: ui.LoadingView's error types (1002 no network, 1001 failed). */
    void showError(int errType);

    /** list: every item loaded so far; isPullToRefresh: the first page came again by a pull. */
    void onLoadSuccess(List<SpecialDetailBean> list, boolean hasMore, boolean isPullToRefresh);
}
