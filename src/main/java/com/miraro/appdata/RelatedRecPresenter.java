package com.miraro.appdata;

import com.google.gson.reflect.TypeToken;
import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.classify.ClassifyDetailsBean;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

/**
 * Loads the apps related to a package, page by page, from the store backend (app/related).
 */
public class RelatedRecPresenter implements Presenter<RelatedRecView> {

    private RelatedRecView view;

    public RelatedRecPresenter(RelatedRecView view) {
        this.view = view;
    }

    public void loadData(String packageName, final int page) {
        if (view == null) {
            return;
        }
        if (!ResourceUtils.isNetworkAvailable()) {
            view.showError(LoadingView.ERROR_NO_NETWORK, "no network");
            return;
        }
        view.showLoading();
        StoreRequest.get("app/related?packageName=" + ResourceUtils.urlEncode(packageName) + "&page=" + page,
                new TypeToken<ClassifyDetailsBean>() {
                }.getType(), new ResultCallback.ResultListener<ClassifyDetailsBean>() {
                    @Override
                    public void onSuccess(ClassifyDetailsBean bean, int loadType) {
                        if (view == null) {
                            return;
                        }
                        if (bean == null || bean.getContent() == null || bean.getContent().isEmpty()) {
                            view.showNoData();
                            return;
                        }
                        view.loadDataSuccess(bean.getContent(), bean.isHasMore(), false, page);
                        view.onLoadFinished();
                    }

                    @Override
                    public void onFailure(Exception e, int loadType) {
                        if (view != null) {
                            view.showError(LoadingView.ERROR_FAILED, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
