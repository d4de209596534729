package com.miraro.appdata;

import com.google.gson.reflect.TypeToken;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.special.SpecialDetailBean;
import com.zenlalio.android.coolmart.beans.special.SpecialDetailEntity;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a topic's items (special/detail?id=) page by page. The first load covers the page with the loading
 * view; a later load of page 1 (pull or retry) replaces the list, a next page adds to it. A next page
 * that fails stops the paging until the list is pulled again.
 */
public class SpecialDetailPresenter<V extends LoadDataView> implements LoadDataPresenter {

    private final V view;
    private final String id;
    private final List<SpecialDetailBean> items = new ArrayList<>();
    private int page;
    private boolean hasMore;
    private boolean loaded;

    public SpecialDetailPresenter(V view, String id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void load() {
        request(1);
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            request(page + 1);
        }
    }

    private void request(final int nextPage) {
        if (!ResourceUtils.isNetworkAvailable()) {
            if (nextPage == 1) {
                view.showError(LoadingView.ERROR_NO_NETWORK);
            } else {
                ToastUtils.show(R.string.no_network_service);
                view.onLoadSuccess(new ArrayList<>(items), false, false);
            }
            return;
        }
        final boolean pullToRefresh = nextPage == 1 && loaded;
        if (!loaded) {
            view.showLoading();
        }
        StoreRequest.get("special/detail?id=" + ResourceUtils.urlEncode(id) + "&page=" + nextPage,
                new TypeToken<SpecialDetailEntity>() {
                }.getType(), new ResultCallback.ResultListener<SpecialDetailEntity>() {
                    @Override
                    public void onSuccess(SpecialDetailEntity entity, int loadType) {
                        if (nextPage == 1) {
                            items.clear();
                        }
                        if (entity.getContent() != null) {
                            items.addAll(entity.getContent());
                        }
                        page = nextPage;
                        hasMore = entity.isHasMore();
                        if (items.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        loaded = true;
                        view.hideLoading();
                        view.onLoadSuccess(new ArrayList<>(items), hasMore, pullToRefresh);
                    }

                    @Override
                    public void onFailure(Exception e, int loadType) {
                        if (nextPage == 1 && !loaded) {
                            view.showError(LoadingView.ERROR_FAILED);
                        } else {
                            // Stops asking for pages until the list is pulled again.
                            ToastUtils.show(R.string.is_next_page_error_happen);
                            view.onLoadSuccess(new ArrayList<>(items), false, false);
                        }
                    }
                });
    }
}
