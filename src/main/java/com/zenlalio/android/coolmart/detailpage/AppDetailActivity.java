package com.zenlalio.android.coolmart.detailpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.StatisticsReporter;
import com.miraro.appdata.StoreRequest;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.detailpage.feedback.AppFeedbackActivity;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.ui.DownLoadButtonBig;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

/**
 * An app's detail page: the app (by "id", else "packageName") from the store backend (app/detail), its
 * download button, and the ways on to its permissions and to feedback about it. Started from the home list
 * and through the router (JumpEnum "2") with "id", "packageName", "from" and optionally "bdMeta".
 */
public class AppDetailActivity extends BaseActivity {

    private String appId;
    private String packageName;
    private String bdMeta;
    private AppBeanNew app;

    private GToolBar toolBar;
    private LoadingView loadingView;
    private GImageView iconView;
    private TextView nameView;
    private TextView infoView;
    private TextView developerView;
    private TextView briefView;
    private TextView changeLogView;
    private TextView permissionsView;
    private DownLoadButtonBig downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appId = intent.getStringExtra("id");
        packageName = intent.getStringExtra("packageName");
        bdMeta = intent.getStringExtra("bdMeta");
        // Neither id nor package: there is nothing to show.
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_app_detail);
        toolBar = findViewById(R.id.app_detail_toolbar);
        toolBar.setTitle(R.string.app_detail_title);
        loadingView = findViewById(R.id.app_detail_loading);
        iconView = findViewById(R.id.app_detail_icon);
        nameView = findViewById(R.id.app_detail_name);
        infoView = findViewById(R.id.app_detail_info);
        developerView = findViewById(R.id.app_detail_developer);
        briefView = findViewById(R.id.app_detail_brief);
        changeLogView = findViewById(R.id.app_detail_changelog);
        permissionsView = findViewById(R.id.app_detail_permissions);
        downloadButton = findViewById(R.id.app_detail_download);
        DownloadDbManager.getInstance().addListener(downloadButton);
        AppScanManager.getInstance().register(downloadButton);
        permissionsView.setOnClickListener(this::onPermissionsClick);
        findViewById(R.id.app_detail_feedback).setOnClickListener(this::onFeedbackClick);
        loadingView.setLoadingViewCallBack(this::onLoadingAction);
        loadDetail();
    }

    private void onLoadingAction(int action) {
        switch (action) {
            case LoadingView.ACTION_NETWORK_SETTINGS:
                ResourceUtils.openNetworkSettings(this);
                break;
            case LoadingView.ACTION_RETRY:
                loadDetail();
                break;
            case LoadingView.ACTION_CLOSE:
                finish();
                break;
        }
    }

    private void loadDetail() {
        if (!ResourceUtils.isNetworkAvailable()) {
            loadingView.showError(LoadingView.ERROR_NO_NETWORK);
            return;
        }
        loadingView.showLoading();
        String query = "app/detail?id=" + ResourceUtils.urlEncode(appId) + "&packageName=" + ResourceUtils.urlEncode(packageName);
        StoreRequest.get(query, new TypeToken<DetailBeanNew>() {
        }.getType(), new ResultCallback.ResultListener<DetailBeanNew>() {
            @Override
            public void onSuccess(DetailBeanNew detail, int loadType) {
                if (isFinishing()) {
                    return;
                }
                if (detail == null || detail.getApp() == null) {
                    loadingView.showEmpty();
                    return;
                }
                showApp(detail.getApp());
            }

            @Override
            public void onFailure(Exception e, int loadType) {
                if (!isFinishing()) {
                    loadingView.showError(LoadingView.ERROR_FAILED);
                }
            }
        });
    }

    private void showApp(AppBeanNew bean) {
        app = bean;
        loadingView.hideLoading();
        toolBar.setTitle(bean.getAppName());
        iconView.showRoundImg(bean.getIcon());
        nameView.setText(bean.getAppName());
        long downloads = bean.getDownLoadNum() == null ? 0 : bean.getDownLoadNum();
        infoView.setText(getString(R.string.app_detail_info, bean.getVersionName(), bean.getApkSizeDesc(), downloads));
        developerView.setText(getString(R.string.app_detail_developer, bean.getDeveloper() == null ? "-" : bean.getDeveloper(),
                bean.getScore() == null ? "-" : String.valueOf(bean.getScore())));
        briefView.setText(TextUtils.isEmpty(bean.getBrief()) ? bean.getEditorIntro() : bean.getBrief());
        changeLogView.setVisibility(TextUtils.isEmpty(bean.getChangeLog()) ? View.GONE : View.VISIBLE);
        changeLogView.setText(getString(R.string.app_detail_changelog, bean.getChangeLog()));
        permissionsView.setVisibility(bean.getPermissions() == null || bean.getPermissions().isEmpty() ? View.GONE : View.VISIBLE);
        downloadButton.setBaseButtonData(createApkBean(bean));
        StatisticsReporter.reportPage("page", getPageSource(), getPageName(), "appDetail", "1", bean.getPackageName(),
                bdMeta == null ? bean.getBdMetaToString() : bdMeta, "", "");
    }

    private APKBean createApkBean(AppBeanNew bean) {
        APKBean apkBean = new APKBean();
        apkBean.setPackageName(bean.getPackageName());
        apkBean.setFileName(bean.getAppName());
        apkBean.setDownloadUri(bean.getApkUrl());
        apkBean.setIconUri(bean.getIcon());
        apkBean.setVersionCode(bean.getVersionCode());
        apkBean.setPid(bean.getPackageId());
        apkBean.setApkSize(bean.getApkSize());
        apkBean.setApkMD5(bean.getApkMD5());
        apkBean.setPageSource(getPageSource());
        apkBean.setBdMeta(bdMeta == null ? bean.getBdMetaToString() : bdMeta);
        apkBean.setSource(bean.getSource());
        apkBean.setPageName(getPageName());
        apkBean.setWidgetName("app_detail_download");
        apkBean.setLocationIndex("1");
        apkBean.setRef(PrefUtils.getString("ref"));
        return apkBean;
    }

    private void onPermissionsClick(View view) {
        if (app == null) {
            return;
        }
        Intent intent = new Intent(this, PermissionNewActivity.class);
        intent.putExtra("appName", app.getAppName());
        intent.putExtra("permissions", app.getPermissions());
        intent.putExtra("from", getPageName() + ".permissions.1");
        startActivity(intent);
    }

    private void onFeedbackClick(View view) {
        if (app == null) {
            return;
        }
        AppFeedbackActivity.launch(this, app.getAppName(), app.getPackageName(), String.valueOf(app.getVersionCode()),
                app.getVersionName(), getPageName() + ".feedback.1");
    }

    @Override
    public String getPageName() {
        return "appDetail";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toolBar != null) {
            toolBar.unregisterReceiver();
        }
        if (downloadButton != null) {
            DownloadDbManager.getInstance().removeListener(downloadButton);
            AppScanManager.getInstance().unregister(downloadButton);
        }
    }
}
