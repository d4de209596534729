package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.List;

/**
 * The related-recommendations page as its presenter sees it.
 */
public interface RelatedRecView {
    void showLoading();

    /** page: the page the list belongs to (from 1); isCache: the list came from a cache. */
    void loadDataSuccess(List<AppBeanNew> list, boolean hasMore, boolean isCache, int page);

    /** The asked page has no apps. */
    void showNoData();

    /** code 1002: no network; others: the request failed. */
    void showError(int code, String message);

    void onLoadFinished();
}
