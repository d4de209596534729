/*
 * Handles a screen, opened by a specific intent action from this app, the inbox app or a system
 * app, that acts on one package named in the intent. onCreate checks the caller and the extras.
 * When offline it may open the installed app; otherwise it dispatches on action_type. Download
 * actions simulate a tap on an off-screen download button. Detail, permission and agreement
 * actions show a dialog and poll until it is visible before requesting details. The presenter
 * field is rebound to whichever view should get results, and failures and finished downloads end
 * in onDismiss.
 */
package com.zenlalio.android.coolmart.detailpage.advertising;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.miraro.appdata.AppAgreementDialog;
import com.miraro.appdata.AppDetailsDialog;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.AppPermissionsDialog;
import com.miraro.appdata.AppScanManager;
import com.zenlalio.android.coolmart.utils.install.PackageUtils;
import com.miraro.appdata.AdvertisingPresenter;
import com.miraro.appdata.AdvertisingView;
import com.miraro.appdata.DialogActionListener;
import com.miraro.appdata.DownloadManagerHolder;
import com.miraro.appdata.DownloadTaskManager;
import com.miraro.appdata.LoadingDialog;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.base.MvpActivity;
import com.zenlalio.android.coolmart.beans.detail.AppDetailBean;
import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.ui.DownLoadBasicButton;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;

public class AdvertisingActivity extends MvpActivity<AdvertisingView, AdvertisingPresenter> implements AdvertisingView, DialogActionListener.Listener {
    /**
     * These strings equal the action_type extra key and the values that handleActionType and
     * builderBtnAndClick compare against as literals.
     */
    private final String actionTypeKey = "action_type";
    private final String clickItemKey = "click_item";
    private final String clickAgreementKey = "click_agreement";
    private final String clickPermissionsKey = "click_permissions";
    private final String clickDownloadBtnKey = "click_download_btn";
    private final String longClickDownloadBtnKey = "long_click_download_btn";
    private AppAgreementDialog agreementDialog;
    /**
     * Filled from intent extras in checkStartIntent. handleActionType treats a null action as
     * empty, and mPid is set to an empty string when the extra is missing.
     */
    private String mActionType = "";
    private String mBdMeta = "";
    /**
     * Runs on the looper of the thread that constructs the activity. Message 1 drives the dialog
     * check loop that handleActionType starts, and onDestroy removes it.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Removing any queued copy first keeps at most one check pending, so the loop re-posts
            // itself every 300 ms until a dialog is visible. While the activity is finishing, it
            // keeps re-posting until onDestroy clears it.
            if (msg.what == 1) {
                AdvertisingActivity.this.mHandler.removeMessages(1);
                // Load the app detail once one of the dialogs is on screen, otherwise check again shortly
                if (!AdvertisingActivity.this.isFinishing() && AdvertisingActivity.this.isAnyDialogVisible()) {
                    AdvertisingActivity.this.requestAppDetail();
                } else {
                    AdvertisingActivity.this.mHandler.sendEmptyMessageDelayed(1, 300L);
                }
            }
            return true;
        }
    });
    private final int msgCheckDialog = 1;
    private final int checkDelayMs = 300;
    private String mPackageName = "";
    private String mPid = "";
    private AppDetailsDialog detailsDialog;
    private DownLoadButtonSmall downloadButton;
    private AppPermissionsDialog permissionsDialog;
    private LoadingDialog loadingDialog;
    /**
     * Rebound on each path, to this activity for download actions or to the shown dialog
     * otherwise. Later requestAppDetail calls go through the presenter built for that view and
     * mBdMeta.
     */
    private AdvertisingPresenter presenter;

    /**
     * Builds a download button that is never added to a layout and feeds it the APK data. It
     * registers the button with the task and scan managers, which onDestroy undoes, then fires a
     * long or a normal click to match mActionType. The button's onFinished callback closes the
     * page.
     */
    private void builderBtnAndClick(APKBean bean) {
        Logger2.info("AdvertisingActivity", "builderBtnAndClick:" + bean.getPackageName());
        DownLoadButtonSmall downLoadButtonSmall = new DownLoadButtonSmall(this);
        this.downloadButton = downLoadButtonSmall;
        downLoadButtonSmall.setBaseButtonData(bean);
        this.downloadButton.setAdvertisingListener(new DownLoadBasicButton.AdvertisingListener() {
            @Override
            public void onFinished() {
                AdvertisingActivity.this.onDismiss();
            }

            @Override
            public void onStateChanged(String packageName, int state, String extra) {
            }
        });
        DownloadTaskManager.getInstance().addTask(this.downloadButton);
        AppScanManager.getInstance().register(this.downloadButton);
        if (TextUtils.equals(this.mActionType, "long_click_download_btn")) {
            this.downloadButton.performLongClick();
        } else {
            this.downloadButton.performClick();
        }
    }

    /**
     * Returns true only when the action matches, the caller passes the package check and a
     * non-empty packageName extra is present. On success, pid, packageName, action_type and bdMeta
     * are copied into fields.
     */
    private boolean checkStartIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        if (!TextUtils.equals(intent.getAction(), "com.zenlalio.android.coolmart.message.advertising")) {
            return false;
        }
        // Only this app, the inbox app or system apps may start this screen;
        // the launching package is taken from the system, not from intent extras
        intent.removeExtra(Intent.EXTRA_REFERRER);
        intent.removeExtra(Intent.EXTRA_REFERRER_NAME);
        // With both referrer extras removed, getReferrer falls back to the referrer the system
        // records for the launching app. That is an android-app URI whose host is the package
        // name. A null result means none is known, and the start is rejected.
        Uri referrer = getReferrer();
        if (referrer == null) {
            return false;
        }
        String host = referrer.getHost();
        boolean isSystemApp = PackageUtils.isSystemApplication(MainApplication.getCoolmartApplication(), host);
        Logger2.info("AdvertisingActivity", "checkStartIntent:from_pkg:" + host + " isSystemApp:" + isSystemApp);
        if (!TextUtils.equals(getPackageName(), host) && !TextUtils.equals("com.miraro.aiinbox", host) && !isSystemApp) {
            return false;
        }
        String pid = intent.getStringExtra("pid");
        this.mPid = pid;
        if (TextUtils.isEmpty(pid)) {
            this.mPid = "";
        }
        this.mPackageName = intent.getStringExtra("packageName");
        this.mActionType = intent.getStringExtra("action_type");
        this.mBdMeta = intent.getStringExtra("bdMeta");
        Logger2.info("AdvertisingActivity", "checkStartIntent:mBdMeta:" + this.mBdMeta);
        return !TextUtils.isEmpty(this.mPackageName);
    }

    /**
     * Checks the details, agreement and permissions dialogs in that order. A field that was never
     * assigned is null and counts as not visible.
     */
    private boolean isAnyDialogVisible() {
        AppDetailsDialog appDetailsDialog = this.detailsDialog;
        if (appDetailsDialog != null && appDetailsDialog.isVisible()) {
            return true;
        }
        AppAgreementDialog appAgreementDialog = this.agreementDialog;
        if (appAgreementDialog != null && appAgreementDialog.isVisible()) {
            return true;
        }
        AppPermissionsDialog appPermissionsDialog = this.permissionsDialog;
        return appPermissionsDialog != null && appPermissionsDialog.isVisible();
    }

    /**
     * Key code 4 is the back key, and it is always consumed. If the loading dialog is showing, it
     * is dismissed and the page closes. Other keys return false, so the dialog handles them
     * normally.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return false;
        }
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            onDismiss();
        }
        return true;
    }

    /**
     * Creates a fresh agreement dialog and rebinds the presenter to it. The activity listens to
     * this dialog only when no details dialog has been created.
     */
    private void showAgreementDialog() {
        AppAgreementDialog appAgreementDialogNewInstance = AppAgreementDialog.newInstance();
        this.agreementDialog = appAgreementDialogNewInstance;
        this.presenter = new AdvertisingPresenter(appAgreementDialogNewInstance, this.mBdMeta);
        if (this.detailsDialog == null) {
            this.agreementDialog.setListener(this);
        }
        this.agreementDialog.setBdMeta(this.mBdMeta);
        if (this.agreementDialog.isAdded()) {
            return;
        }
        this.agreementDialog.show(getSupportFragmentManager(), "AppAgreementDialog");
    }

    /**
     * Example: click_download_btn with no known APK bean for the package creates an activity-bound
     * presenter and calls requestAppDetail, and its onDetailLoaded callback then builds the
     * button. When a bean exists, the button is built at once. A long-click action with no bean
     * closes the page, as does any unknown or missing action.
     */
    private void handleActionType() {
        Logger2.info("AdvertisingActivity", "handleActionType:mActionType:" + this.mActionType);
        String actionType = this.mActionType == null ? "" : this.mActionType;
        switch (actionType) {
            case "click_download_btn":
            case "long_click_download_btn":
                APKBean bean = DownloadManagerHolder.getInstance().getBean(this.mPackageName);
                if (bean == null && TextUtils.equals(this.mActionType, "long_click_download_btn")) {
                    onDismiss();
                    break;
                } else {
                    this.presenter = createPresenter();
                    if (bean == null) {
                        requestAppDetail();
                        break;
                    } else {
                        builderBtnAndClick(bean);
                        break;
                    }
                }
            case "click_item":
                showDetailsDialog();
                // The dialog may not be visible yet, so the detail request waits until the handler
                // loop sees it.
                this.mHandler.sendEmptyMessageDelayed(1, 300L);
                break;
            case "click_permissions":
                showPermissionsDialog();
                this.mHandler.sendEmptyMessageDelayed(1, 300L);
                break;
            case "click_agreement":
                showAgreementDialog();
                this.mHandler.sendEmptyMessageDelayed(1, 300L);
                break;
            default:
                onDismiss();
                break;
        }
    }

    /**
     * Offline path: the app is launched in a new task only for a click_download_btn action on an
     * installed package. If the package has no launch intent, the null result throws. The catch
     * logs it, so onCreate still closes the page.
     */
    private void handleOpenStatus() {
        try {
            if (PackageUtils.isPackageInstalled(this, this.mPackageName) && TextUtils.equals(this.mActionType, "click_download_btn")) {
                Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(this.mPackageName);
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntentForPackage);
            }
        } catch (Exception e) {
            Logger2.error("AdvertisingActivity", "handleOpenStatus:error", e);
        }
    }

    /**
     * Unlike the other two dialogs, the details dialog always gets this activity as its listener.
     */
    private void showDetailsDialog() {
        AppDetailsDialog appDetailsDialogNewInstance = AppDetailsDialog.newInstance();
        this.detailsDialog = appDetailsDialogNewInstance;
        this.presenter = new AdvertisingPresenter(appDetailsDialogNewInstance, this.mBdMeta);
        this.detailsDialog.setListener(this);
        this.detailsDialog.setBdMeta(this.mBdMeta);
        if (this.detailsDialog.isAdded()) {
            return;
        }
        this.detailsDialog.show(getSupportFragmentManager(), "AppDetailsDialog");
    }

    /**
     * Follows the same pattern as showAgreementDialog, for the permissions dialog.
     */
    private void showPermissionsDialog() {
        AppPermissionsDialog appPermissionsDialogNewInstance = AppPermissionsDialog.newInstance();
        this.permissionsDialog = appPermissionsDialogNewInstance;
        this.presenter = new AdvertisingPresenter(appPermissionsDialogNewInstance, this.mBdMeta);
        if (this.detailsDialog == null) {
            this.permissionsDialog.setListener(this);
        }
        this.permissionsDialog.setBdMeta(this.mBdMeta);
        if (this.permissionsDialog.isAdded()) {
            return;
        }
        this.permissionsDialog.show(getSupportFragmentManager(), "AppPermissionsDialog");
    }

    @Override
    public AdvertisingPresenter createPresenter() {
        return new AdvertisingPresenter(this, this.mBdMeta);
    }

    /**
     * Ignores empty messages. The dialog is built once and made non-cancelable, so back does not
     * close it by itself. It is given onDialogKey so that back closes the page; later calls only
     * update the text.
     */
    public void showLoadingDialog(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (this.loadingDialog == null) {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            this.loadingDialog = loadingDialog;
            loadingDialog.setCancelable(false);
            this.loadingDialog.setOnKeyListener((dialogInterface, keyCode, event) -> onDialogKey(dialogInterface, keyCode, event));
        }
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        this.loadingDialog.setMessage(message);
        this.loadingDialog.setMessageColor(R.color.loading_dialog_message);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Left empty here; only onDetailLoaded continues the download flow.
     */
    @Override
    public void onAppDetailLoaded(AppDetailBean detailBean) {
    }

    /**
     * Turns the loaded app into an APK bean through the presenter, adding source info, bdMeta and
     * two fixed source tags, then starts the simulated click.
     */
    @Override
    public void onDetailLoaded(DetailBeanNew detailBean) {
        builderBtnAndClick(this.presenter.createApkBean(detailBean.getApp(), getSourceInfo(), this.mBdMeta, "info_center_inbox", "feedsDownLoad"));
    }

    @Override
    public void onLoadFailed() {
        hideLoadingDialog();
        onDismiss();
    }

    /**
     * The error text appears inside the loading dialog, so the user leaves with back, which closes
     * the page.
     */
    @Override
    public void showErrorMessage() {
        showLoadingDialog(ResourceUtils.getStringResource(R.string.advertising_load_error));
    }

    /**
     * Shows the given message as a toast and closes the page.
     */
    @Override
    public void showErrorView(int code, String message) {
        Logger2.info("AdvertisingActivity", "showErrorView:code:" + code + " msg:" + message);
        ToastUtils.showToast(message);
        onDismiss();
    }

    /**
     * Uses whichever presenter was last assigned, so it must run after handleActionType or a show
     * dialog method has set one.
     */
    @Override
    public void requestAppDetail() {
        this.presenter.loadAppDetail(this.mPid, this.mPackageName, "");
    }

    @Override
    public void showMessage(String message) {
        this.presenter.onMessageReceived(message);
    }

    @Override
    public String getPageName() {
        return "feeds_detail";
    }

    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
        // super.onCreate and before content is set.
        requestWindowFeature(1);
        super.onCreate(bundle);
        Logger2.info("AdvertisingActivity", "onCreate");
        if (!checkStartIntent()) {
            Logger2.info("AdvertisingActivity", "checkStartIntent:false");
            onDismiss();
            return;
        }
        // With no network the page never shows a dialog: it may launch the installed app, then it
        // closes.
        if (!ResourceUtils.isNetworkAvailable()) {
            handleOpenStatus();
            onDismiss();
            return;
        }
        handleActionType();
    }

    /**
     * Clearing message 1 stops the dialog check loop, so requestAppDetail cannot run after
     * destruction. The registered download button is then removed from both managers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.info("AdvertisingActivity", "onDestroy");
        this.mHandler.removeMessages(1);
        DownLoadButtonSmall downLbtnSmall = this.downloadButton;
        if (downLbtnSmall != null) {
            DownloadTaskManager.getInstance().removeTask(downLbtnSmall);
            AppScanManager.getInstance().unregister(this.downloadButton);
        }
    }

    @Override
    public void onDismiss() {
        Logger2.info("AdvertisingActivity", "finish advertising Activity");
        finishPage(false);
    }
}
