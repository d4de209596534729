package com.miraro.appdata;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads an app's details from the store for the inbox "advertising" page or one of its dialogs,
 * and turns the app into the APKBean its download button needs.
 */
public class AdvertisingPresenter implements Presenter<AdvertisingView> {
    private AdvertisingView view;
    private final String bdMeta;

    public AdvertisingPresenter(AdvertisingView view, String bdMeta) {
        this.view = view;
        this.bdMeta = bdMeta;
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

    public void loadAppDetail(final String pid, final String packageName, final String extra) {
        ApiManager.<DetailBeanNew>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("id", pid);
                params.put("packageName", packageName);
                params.put("bdMeta", bdMeta);
                return ApiManager.get("app/detail", params);
            }
        }, DetailBeanNew.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<DetailBeanNew>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<DetailBeanNew> value, boolean status) {
                        if (view == null) {
                            return;
                        }
                        if (status && value.getContent() != null && value.getContent().getApp() != null) {
                            view.onDetailLoaded(value.getContent());
                        } else {
                            view.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        if (view != null) {
                            view.showErrorView(e.getCode(), e.getMessage());
                        }
                    }
                });
    }

    /**
     * A message for the page (e.g. from the download button) is shown to the user.
     */
    public void onMessageReceived(String message) {
        if (view != null) {
            view.showErrorView(0, message);
        }
    }

    public APKBean createApkBean(AppBeanNew app, String sourceInfo, String bdMeta, String pageName, String widgetName) {
        APKBean apkBean = new APKBean();
        apkBean.setPackageName(app.getPackageName());
        apkBean.setFileName(app.getAppName());
        apkBean.setDownloadUri(app.getApkUrl());
        apkBean.setIconUri(app.getIcon());
        apkBean.setVersionCode(app.getVersionCode() == null ? 0 : app.getVersionCode());
        apkBean.setVersionName(app.getVersionName());
        apkBean.setPid(app.getPackageId());
        apkBean.setApkSize(app.getApkSize() == null ? 0L : app.getApkSize());
        apkBean.setSource(app.getSource());
        apkBean.setPageSource(sourceInfo);
        apkBean.setBdMeta(bdMeta);
        apkBean.setPageName(pageName);
        apkBean.setWidgetName(widgetName);
        apkBean.setLocationIndex("1");
        return apkBean;
    }
}
