/*
 * Base view for a button that takes one app through download, pause, resume, install, update and
 * open, tracked as a single integer status that subclasses draw in setBtnStatus. The status is set
 * in two ways. refreshInstallState combines the shared download-task map, the update map and a
 * system install check, and hands live tasks to updateStatusFromTask, which maps download codes
 * onto button codes. onClick turns the current button code into a call on the shared
 * DownloadController. On mobile data, starting or resuming goes through a confirm dialog that
 * either proceeds on mobile or waits for Wi-Fi; installing runs on a background executor and falls
 * back through three installers.
 */
package com.zenlalio.android.coolmart.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miraro.appdata.ApkInstaller;
import com.miraro.appdata.AppUpdateInfo;
import com.miraro.appdata.AppUpdateManager;
import com.miraro.appdata.ClickUtils;
import com.miraro.appdata.ColorUtils;
import com.miraro.appdata.CommonUtils;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.miraro.appdata.DownloadController;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.miraro.appdata.DownloadStateListener;
import com.miraro.appdata.DownloadTaskManager;
import com.zenlalio.android.coolmart.utils.FileSizeUtils;
import com.zenlalio.android.coolmart.utils.Md5Util;
import com.miraro.appdata.InstallCompat;
import com.miraro.appdata.InstallManager;
import com.miraro.appdata.InstallParams;
import com.miraro.appdata.InstallStateListener;
import com.zenlalio.account.utils.LogUtils;
import com.miraro.appdata.NetworkStateHelper;
import com.zenlalio.android.coolmart.utils.install.PackageInstaller;
import com.zenlalio.android.coolmart.utils.install.PackageUtils;
import com.miraro.appdata.ProgressChangedListener;
import com.miraro.appdata.StatisticsReporter;
import com.miraro.appdata.StorageUtils;
import com.zenlalio.android.app.update.thread.TaskExecutor;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.zenlalio.android.coolmart.beans.AppUpdateBean;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.zenlalio.android.coolmart.utils.YYBReportUtils;

import java.io.File;
import java.util.Locale;

/**
 * Registers itself as its own click and long-click listener and receives install and download
 * change callbacks; subclasses supply the views in initSubviews and draw each status in
 * setBtnStatus.
 */
public abstract class DownLoadBasicButton extends RelativeLayout implements InstallStateListener, DownloadStateListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Static, so every button instance shares it; showDownloadDialog synchronizes on it while
     * building and showing the mobile-data dialog.
     */
    protected static final Object LOCK = new Object();
    /**
     * Holds the application context set in init, used for resources, the content resolver and
     * launching apps; the dialogs use getContext() instead.
     */
    protected Context context;
    protected DownloadController downloadService;
    protected DownloadTaskManager downloadTaskManager;
    protected APKBean apkBean = new APKBean();
    /**
     * Current button status code. Click handling here uses 1 to start a download, 3 to pause, 8 to
     * open the app, 9 to install, 11 to update and 13 for the waiting state.
     */
    protected int btnStatus;
    /**
     * Formatted size text, set from the bean size in setBaseButtonData.
     */
    protected String apkSizeText = "";
    // 下载进度
    protected int progress;
    /**
     * Percent at or above which the non-big button turns its progress text white in setProgress;
     * for example 34% keeps the default colour and 35% turns white.
     */
    protected final int progressThreshold = 35;
    /**
     * When true, setProgress also recolours the label character by character through
     * applyGradientText.
     */
    protected boolean gradientTextEnabled = false;
    /**
     * When false, a task reporting code 193 is resumed at once instead of being shown with its
     * progress; setBaseButtonData resets it to true.
     */
    boolean progressEnabled = true;
    protected ProgressChangedListener progressListener;
    protected DownloadButtonListener downloadListener;
    protected DownloadMoreListener downloadMoreListener;
    /**
     * 0 selects the blue default text colour in applyDefaultTextColor and any other value selects
     * white; it is ignored when textColorString is set.
     */
    protected int colorStyle;
    protected String textColorString;
    /**
     * Extra report parameters that reportDownloadStatus saves per package when a non-update
     * download starts.
     */
    protected String exParameters;
    /**
     * Set to "40" on a fresh download click and to "51" on an update click in onClick.
     */
    protected String reportCode = null;
    /**
     * Colour for characters the progress fill has not reached in applyGradientText; characters it
     * has passed are white.
     */
    protected String gradientColor = "#00cde4";

    public DownLoadBasicButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public DownLoadBasicButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called at the end of init with the constructor's context, not the application context.
     * textView is dereferenced without a null check by the progress and install paths, so it needs
     * to be created here.
     */
    protected abstract void initSubviews(Context context);

    /**
     * This class reads btnStatus right after some of these calls, in updateStatusFromTask and
     * onClick, so those checks see whatever this method leaves there.
     */
    protected abstract void setBtnStatus(int status);

    /**
     * Starts a fresh download of the current bean. Storage is checked against the bean size plus
     * the bytes of downloads already running, so a 40 MB app with 60 MB in flight needs room for
     * 100 MB; if there is not enough room it returns with no status change.
     */
    private void startDownload() {
        if (StorageUtils.isStorageInsufficient(context, apkBean.getApkSize() + downloadTaskManager.getDownloadingSize())) {
            return;
        }

        // On mobile data nothing starts yet: the dialog, opened with isMax false, either starts on
        // mobile or reserves the download.
        if (NetworkStateHelper.isMobileNetwork()) {
            showDownloadDialog(false);
        } else {
            downloadService.startDownload(apkBean);
            if (downloadMoreListener != null) {
                downloadMoreListener.onDownloadStarted(apkBean.getPid(), apkBean.getPackageName(), apkBean.getFileName());
            }
            // Runs before setBtnStatus(2), so reportDownloadStatus still sees the clicked status
            // and skips saving parameters for an update click (status 11).
            reportDownloadStatus();

            setBtnStatus(2);
        }
    }

    /**
     * Sets up the shared controller, its task manager and both listeners before initSubviews, so
     * the subclass setup can use them.
     */
    private void init(final Context context) {
        this.context = context.getApplicationContext();
        downloadService = DownloadController.getInstance();
        downloadTaskManager = downloadService.getTaskManager();
        setOnClickListener(this);
        setOnLongClickListener(this);
        initSubviews(context);
    }

    /**
     * Runs on the TaskExecutor thread after a status-9 click. Looks up the download row for the
     * package in the download provider, using only the first match. It uses the legacy installer
     * when the new one is unsupported; otherwise it tries InstallManager, then PackageInstaller,
     * then legacy again, each only when the previous one returns false.
     */
    private void installDownloadedApk(final String packageName) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = DownloadContract.CONTENT_URI;
            String[] projection = {"file_path", "package_name", "bd_meta", "app_source"};
            String selection = "package_name=?";
            String[] selectionArgs = {packageName};

            // try-with-resources closes the cursor on every return path; a null or empty result
            // ends the install without any message.
            try (Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null)) {
                if (cursor == null || cursor.getCount() == 0) {
                    return;
                }
                cursor.moveToFirst();
                int fileIndex = cursor.getColumnIndex("file_path");
                String filePath = cursor.getString(fileIndex);
                int packageNameIndex = cursor.getColumnIndex("package_name");
                String targetPackageName = cursor.getString(packageNameIndex);

                int bdMetaIndex = cursor.getColumnIndex("bd_meta");
                String bdMeta = cursor.getString(bdMetaIndex);
                int appSourceIndex = cursor.getColumnIndex("app_source");
                String appSource = cursor.getString(appSourceIndex);
                // Checks the stored file path and the package name passed in; the stored package
                // name read above is only passed to PackageInstaller.
                if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(packageName)) {
                    return;
                }
                // 不支持新安装方式时调用旧的安装方式
                if (!InstallCompat.supportsNewInstaller()) {
                    ApkInstaller.installLegacy(context, filePath, bdMeta, appSource);
                    return;
                }
                // A check result of 1 stops before any installer is tried.
                if (PackageUtils.checkApkState(context, filePath, packageName) == 1) {
                    return;
                }
                File apkFile = new File(filePath);
                if (apkFile.exists()) {
                    InstallParams interceptParams = ApkInstaller.createInstallParams(context, filePath);
                    interceptParams.setBdMeta(bdMeta);
                    // 执行安装
                    if (!InstallManager.getInstance().install(apkFile, interceptParams)) {
                        // The handler is bound to the main looper because this method runs on a
                        // background thread.
                        Handler handler = new Handler(context.getMainLooper());
                        if (!PackageInstaller.getInstance(context).installPackage(context, apkFile, targetPackageName, handler)) {
                            ApkInstaller.installLegacy(context, filePath, bdMeta, appSource);
                            return;
                        }
                    }
                } else {
                    // When the row points at a missing file, that path is deleted and a toast
                    // reports it; this method does not change the button status here.
                    Md5Util.deleteFile(apkFile);
                    ToastUtils.showText(CommonUtils.getString(R.string.download_apk_file_missing));
                }
            }
        } catch (final Exception e) {
            // Any failure, including a column that is absent from the cursor, is logged and the
            // status is recomputed; post moves refreshInstallState onto the UI thread because this
            // code runs on the executor.
            LogUtils.error("DownLoadBasicButton", "updateInstallInfo Exception: ", e);
            post(this::refreshInstallState);
        }
    }

    /**
     * Method-reference target for the TaskExecutor call in onClick.
     */
    private void installCurrentApk() {
        installDownloadedApk(apkBean.getPackageName());
    }

    /**
     * Positive button of the mobile-data dialog. With isMax false (a fresh start from
     * startDownload) it starts on mobile, notifies the download-more listener, reports, and sets
     * status 2; with isMax true (a resume click) it resumes on mobile and sets status 10.
     */
    private void onDownloadDialogConfirm(final boolean isMax, final DialogInterface dialogInterface, final int which) {
        if (!isMax) {
            // 继续下载
            downloadService.startDownloadOnMobile(apkBean, true);
            if (downloadMoreListener != null) {
                downloadMoreListener.onDownloadStarted(apkBean.getPid(), apkBean.getPackageName(), apkBean.getFileName());
            }
            reportDownloadStatus();
            setBtnStatus(2);
        } else {
            downloadService.resumeDownloadOnMobile(apkBean, true);
            setBtnStatus(10);
        }
        dialogInterface.dismiss();
    }

    /**
     * Wait-for-Wi-Fi button. A fresh start is reserved but still reported to the download-more
     * listener as started; a resume is handed to waitForWifi. Both end in status 13.
     */
    private void onDownloadDialogCancel(final boolean isMax, final DialogInterface dialogInterface, final int which) {
        if (!isMax) {
            downloadService.reserveDownload(apkBean);
            if (downloadMoreListener != null) {
                downloadMoreListener.onDownloadStarted(apkBean.getPid(), apkBean.getPackageName(), apkBean.getFileName());
            }
        } else {
            downloadService.waitForWifi(apkBean);
        }
        setBtnStatus(13);
        dialogInterface.dismiss();
    }

    /**
     * 关闭弹框操作
     *
     * @param dialogInterface 弹框对象
     * @param which           按钮标识
     */
    private static void dismissDialog(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }

    /**
     * Wait-for-Wi-Fi button of the pause dialog, with the same effect as onDownloadDialogCancel;
     * pauseDownload always passes isMax true, so from there only waitForWifi runs.
     */
    private void onPauseDialogConfirm(final boolean isMax, final DialogInterface dialogInterface, final int which) {
        if (!isMax) {
            downloadService.reserveDownload(apkBean);
            if (downloadMoreListener != null) {
                downloadMoreListener.onDownloadStarted(apkBean.getPid(), apkBean.getPackageName(), apkBean.getFileName());
            }
        } else {
            downloadService.waitForWifi(apkBean);
        }
        setBtnStatus(13);
        dialogInterface.dismiss();
    }

    /**
     * Shows status 4 before asking the controller to pause; on mobile data the pause dialog then
     * offers to wait for Wi-Fi.
     */
    private void pauseDownload() {
        setBtnStatus(4);
        downloadService.pauseDownload(apkBean);
        if (NetworkStateHelper.isMobileNetwork()) {
            showPauseDialog(true);
        }
    }

    /**
     * Saves exParameters under the package name unless the button is in status 11 or the
     * parameters are empty; otherwise it only logs.
     */
    private void reportDownloadStatus() {
        if (btnStatus != 11) {
            LogUtils.debug("DownLoadBasicButton", "YYBReportUtils Btn Status not APP_UPDATE");
            if (!TextUtils.isEmpty(exParameters)) {
                YYBReportUtils.saveParamtersToSP(apkBean.getPackageName(), exParameters);
            }
        } else {
            LogUtils.debug("DownLoadBasicButton", "YYBReportUtils Btn Status is APP_UPDATE");
        }
    }

    /**
     * Maps a download task's status code onto a button status. Progress paths scale the text
     * background drawable level to 0..10000 and skip scaling when total bytes are 0 or -1, which
     * avoids dividing by zero. A null task means there is no download, so the button returns to
     * status 1.
     */
    public void updateStatusFromTask(final DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            setBtnStatus(1);
            return;
        }
        // Fills a missing bean size from the task; for example, a bean with size 0 and a task
        // totalling 52428800 bytes takes that total.
        if (apkBean.getApkSize() == 0 && downloadInfo.getTotalBytes() != 0) {
            apkBean.setApkSize(downloadInfo.getTotalBytes());
        }
        switch (downloadInfo.getStatus()) {
            case 0:
                setBtnStatus(12);
                if (downloadInfo.getTotalBytes() != 0 && downloadInfo.getTotalBytes() != -1) {
                    // Multiplying by 10000L before dividing keeps the arithmetic in long and
                    // avoids truncating to a 0..1 fraction first: 30 of 120 bytes gives 300000 /
                    // 120 = 2500, a quarter-filled level.
                    textView.getBackground().setLevel((int) (downloadInfo.getCurrentBytes() * 10000L / downloadInfo.getTotalBytes()));
                }
                break;
            case 198:
                setBtnStatus(5);
                if (downloadInfo.getTotalBytes() != 0 && downloadInfo.getTotalBytes() != -1) {
                    textView.getBackground().setLevel((int) (downloadInfo.getCurrentBytes() * 10000L / downloadInfo.getTotalBytes()));
                }
                if (progressListener != null) {
                    progressListener.onProgressChanged(downloadInfo.getCurrentBytes(), downloadInfo.getTotalBytes());
                }
                break;
            // Codes 9 and 200 both show status 9, whose click installs.
            case 9:
            case 200:
                setBtnStatus(9);
                break;
            case 490:
                setBtnStatus(1);
                break;
            case 500:
                setBtnStatus(14);
                break;
            // Code 8 shows status 8, whose click opens the app, and tells the button listener the
            // app is installed.
            case 8:
                setBtnStatus(8);
                if (downloadListener != null) {
                    downloadListener.onInstalled();
                }
                break;
            // Code 188 moves to status 4 only from button states 0, 3 or 6; in any other state it
            // is ignored, so status 5, for example, stays as it is.
            case 188:
                if (btnStatus == 0 || btnStatus == 3 || btnStatus == 6) {
                    LogUtils.debug("DownLoadBasicButton", "update btnStatus: " + btnStatus + " " + downloadInfo.getTitle());
                    setBtnStatus(4);
                    if (downloadInfo.getTotalBytes() != 0 && downloadInfo.getTotalBytes() != -1) {
                        textView.getBackground().setLevel((int) (downloadInfo.getCurrentBytes() * 10000L / downloadInfo.getTotalBytes()));
                    }
                    if (progressListener != null) {
                        progressListener.onProgressChanged(downloadInfo.getCurrentBytes(), downloadInfo.getTotalBytes());
                    }
                }
                break;
            // Code 189 maps status 4 to 6 and status 5 to 10, and leaves other states unchanged.
            case 189:
                if (btnStatus == 4) {
                    setBtnStatus(6);
                }
                if (btnStatus == 5) {
                    setBtnStatus(10);
                }
                break;
            // Code 192 sets status 3 and forwards progress to setProgress as a 0..1 fraction; for
            // example, 60 of 240 bytes gives 0.25.
            case 192:
                setBtnStatus(3);
                if (btnStatus != 4 && downloadInfo.getTotalBytes() != 0 && downloadInfo.getTotalBytes() != -1) {
                    setProgress(downloadInfo.getCurrentBytes() * 1.0 / downloadInfo.getTotalBytes());
                    if (progressListener != null) {
                        progressListener.onDownloadProgress(downloadInfo.getCurrentBytes(), downloadInfo.getTotalBytes());
                    }
                }
                break;
            // Code 193 is ignored while the button is in status 10. With progressEnabled it stores
            // a whole percent (45 of 180 bytes gives 25) and shows status 5; otherwise it resumes
            // the task at once and shows status 6.
            case 193:
                if (btnStatus == 10) {
                    return;
                }
                if (progressEnabled) {
                    if (downloadInfo.getTotalBytes() != 0 && downloadInfo.getTotalBytes() != -1) {
                        progress = (int) (downloadInfo.getCurrentBytes() * 1.0 / downloadInfo.getTotalBytes() * 100.0);
                    }
                    setBtnStatus(5);
                    if (progressListener != null) {
                        progressListener.onProgressChanged(downloadInfo.getCurrentBytes(), downloadInfo.getTotalBytes());
                    }
                } else {
                    downloadService.resumeDownload(apkBean);
                    setBtnStatus(6);
                }
                if (downloadInfo.getTotalBytes() != 0 && downloadInfo.getTotalBytes() != -1) {
                    textView.getBackground().setLevel((int) (downloadInfo.getCurrentBytes() * 10000L / downloadInfo.getTotalBytes()));
                }
                break;
            // Code 194 resumes the task and shows status 13.
            case 194:
                downloadService.resumeDownload(apkBean);
                setBtnStatus(13);
                break;
            // Codes 195 and 196 hand the task to the wait-for-Wi-Fi path and also show status 13.
            case 195:
            case 196:
                downloadService.waitForWifi(apkBean);
                setBtnStatus(13);
                break;
            default:
                break;
        }
    }

    /**
     * 下载初始化的时候更新安装信息
     */
    protected void refreshInstallState() {
        // With no task, an update record decides (a newer bean version gives 11, otherwise 8);
        // without a record, the system install check decides (8 or 1). With a task, a record whose
        // version is not below the bean's gives 8. Otherwise the task data is copied into the bean
        // and updateStatusFromTask decides, except that a finished task (code 8) for a newer
        // version shows 11.
        String targetPid = apkBean.getPid();
        String packageName = apkBean.getPackageName();
        // Without both identifiers nothing is looked up and the status stays as it was.
        if (packageName == null || targetPid == null) {
            return;
        }
        AppUpdateInfo appUpdate = AppUpdateManager.getInstance().updateInfoMap.get(packageName);
        LogUtils.debug("DownLoadBasicButton", " updateInstallInfo current packageName：" + packageName + ", appUpdate: " + appUpdate);
        DownloadInfo downloadInfo = downloadTaskManager.downloadInfoMap.get(targetPid);
        if (downloadInfo == null) {
            if (appUpdate == null) {
                //无更新记录，去系统中查询
                if (PackageUtils.isPackageInstalled(context, apkBean.getPackageName())) {
                    setBtnStatus(8);
                } else {
                    setBtnStatus(1);
                }
            } else {
                //当前应用数据有记录，说明有更新，比较新老版本code，做切换
                if (apkBean.getVersionCode() > appUpdate.getVersionCode()) {
                    setBtnStatus(11);
                } else {
                    setBtnStatus(8);
                }
            }
        } else {
            //下载列表中有数据
            if (appUpdate != null && apkBean.getVersionCode() <= appUpdate.getVersionCode()) {
                setBtnStatus(8);
            } else {
                try {
                    apkBean.setTotal_bytes(downloadInfo.getTotalBytes());
                    apkBean.setCurrent_size(downloadInfo.getCurrentBytes());
                    apkBean.setStatus(downloadInfo.getStatus());
                } catch (final Exception e) {
                    LogUtils.error("DownLoadBasicButton", " updateInstallInfo Exception：", e);
                }
                if (downloadInfo.getStatus() == 8 && appUpdate != null && apkBean.getVersionCode() > appUpdate.getVersionCode()) {
                    setBtnStatus(11);
                } else {
                    updateStatusFromTask(downloadInfo);
                }
            }
        }
    }

    @Override
    public void onInstallChanged() {
        LogUtils.debug("DownLoadBasicButton", "onInstallChanged");
        // post queues the refresh on the view's UI thread, so callbacks arriving on any thread
        // update views only there.
        post(this::refreshInstallState);
    }

    @Override
    public void onDownloadChanged() {
        // Same queued refresh as onInstallChanged.
        post(this::refreshInstallState);
    }

    public int getBtnStatus() {
        return btnStatus;
    }

    @Override
    public String getPackageId() {
        // Identifies this button to the listener interfaces by the bean's pid.
        return apkBean.getPid();
    }

    /**
     * 文字递变
     */
    public void applyGradientText(final double progress) {
        // Average width per character, so the loop below treats every character as equally wide.
        float captain = measureTextWidth(textView.getText().toString(), textView.getTextSize() * textView.getScaleX());
        // Position of the fill edge in pixels, measured across the whole button width.
        int progressWidth = (int) (progress * getWidth());
        // Left edge of the centred text inside textView: half the view width minus half the
        // estimated text width.
        int startOffset = (int) (textView.getWidth() / 2 - captain * textView.getText().length() / 2.0f);
        int capPoint = 0;
        StringBuilder startBuilder = new StringBuilder();
        StringBuilder endBuilder = new StringBuilder();
        // Each character whose right edge is at or before the fill edge turns white, and the rest
        // take gradientColor. For example, 4 characters 20 px wide centred in 100 px start at 10;
        // at 0.5 of a 100 px button the edge is 50, so the characters ending at 30 and 50 are
        // white and those ending at 70 and 90 are not.
        for (int i = 1; i <= textView.getText().length(); i++) {
            capPoint = (int) (startOffset + i * captain);
            if (progressWidth >= capPoint) {
                startBuilder.append(textView.getText().charAt(i - 1));
            } else {
                endBuilder.append(textView.getText().charAt(i - 1));
            }
        }
        // Rebuilds the same text as bold HTML with the two colour runs.
        String html = "<strong><font color=\"#FFFFFF\">" + startBuilder.toString() + "</font><font color=\"" + gradientColor + "\">" + endBuilder.toString() + "</font></strong>";
        textView.setText(CommonUtils.fromHtml(html));
    }

    public float measureTextWidth(final String text, final float textSize) {
        // Empty text returns 0, which also avoids dividing by a zero length.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text) / text.length();
    }

    /**
     * APP 安装状态恢复到默认状态（等待下载）
     */
    protected void setIdleStatus() {
        setBtnStatus(1);
    }


    /**
     * 按钮是否可以点击
     *
     * @return 返回按钮是否可以点击的标志
     */
    public boolean isActionable() {
        // Statuses 1, 8 and 11 report not actionable; every other code reports actionable.
        switch (btnStatus) {
            case 1:
            case 8:
            case 11:
                return false;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens until a bean with a package name has been set.
        if (apkBean == null || apkBean.getPackageName() == null) {
            return;
        }

        // Without an active network only statuses 8 (open) and 9 (install) go ahead; every other
        // status shows a network-unavailable toast.
        if (NetworkStateHelper.getInstance().getActiveNetwork() != null || getBtnStatus() == 8 || getBtnStatus() == 9) {

            // Repeated fast clicks are dropped before any status change.
            if (ClickUtils.isFastClick()) {
                return;
            }

            switch (getBtnStatus()) {
                case 1:
                    // Only the big variant gets the extra start callback before the click is
                    // reported.
                    if (this instanceof DownLoadButtonBig) {
                        ((DownLoadButtonBig) this).onDownloadStart();
                    }
                    reportCode = "40";
                    StatisticsReporter.reportDownloadClick("download", apkBean.getPackageName(), apkBean.getFileName(), apkBean.getSource(), String.valueOf(apkBean.getVersionCode()), apkBean.getPageSource(), apkBean.getBdMeta(), apkBean.getPageName(), apkBean.getWidgetName(), apkBean.getLocationIndex(), apkBean.getQueryKeyword(), String.valueOf(apkBean.getPageLocation()), apkBean.getItemLocation(), apkBean.getTitle(), apkBean.getSrcPkgName(), apkBean.getSrcAppName(), apkBean.getDownloadMorePageSource());

                    if (downloadListener != null) {
                        downloadListener.onDownloadClick();
                    }

                    startDownload();

                    break;
                // Statuses 2, 5, 7 and 10 resume. Storage is checked as for a start; on mobile
                // data the dialog opens with isMax true, and otherwise the task resumes and shows
                // status 10.
                case 2:
                case 5:
                case 7:
                case 10:

                    if (StorageUtils.isStorageInsufficient(context, apkBean.getApkSize() + downloadTaskManager.getDownloadingSize())) {
                        return;
                    }

                    if (NetworkStateHelper.isMobileNetwork()) {
                        showDownloadDialog(true);
                    } else {
                        downloadService.resumeDownload(apkBean);
                        setBtnStatus(10);
                    }
                    break;
                case 3:
                    pauseDownload();
                    break;
                // Statuses 4 and 6 only swap with each other on click; no controller call is made
                // here.
                case 4:
                    setBtnStatus(6);
                    break;
                case 6:
                    setBtnStatus(4);
                    break;


                case 9:

                    // Installing needs twice the APK size free, so a 50 MB package needs 100 MB.
                    if (StorageUtils.isStorageInsufficient(context, apkBean.getApkSize() * 2)) {
                        return;
                    }

                    // The label and status 14 are set on the UI thread before the install goes to
                    // the executor, so the button shows installing at once.
                    textView.setText(context.getString(R.string.download_button_installing));
                    setBtnStatus(14);
                    TaskExecutor.execute(this::installCurrentApk);
                    break;

                case 8:
                    openApp(apkBean.getPackageName());
                    break;
                case 11:
                    reportCode = "51";
                    StatisticsReporter.reportDownloadClick("update", apkBean.getPackageName(), apkBean.getFileName(), apkBean.getSource(), String.valueOf(apkBean.getVersionCode()), apkBean.getPageSource(), apkBean.getBdMeta(), apkBean.getPageName(), apkBean.getWidgetName(), apkBean.getLocationIndex(), apkBean.getQueryKeyword(), String.valueOf(apkBean.getPageLocation()), apkBean.getItemLocation(), apkBean.getTitle(), apkBean.getSrcPkgName(), apkBean.getSrcAppName(), apkBean.getDownloadMorePageSource());
                    startDownload();
                    break;
                // On mobile data, status 13 reopens the dialog as a resume; on other networks it
                // only shows a toast when no network is connected.
                case 13:
                    if (NetworkStateHelper.isMobileNetwork()) {
                        showDownloadDialog(true);
                    } else {
                        if (!CommonUtils.isNetworkConnected()) {
                            ToastUtils.showTextRes(R.string.download_network_unavailable);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Reads the status after the switch has run; when it is neither 8 nor 9, an
            // AppUpdateBean(0, 1) is posted under the "num" RxBus tag. The early returns inside
            // the switch skip this post.
            if (getBtnStatus() == 8 || getBtnStatus() == 9) {
            } else {
                RxBus.get().post("num", new AppUpdateBean(0, 1));
            }

        } else {
            ToastUtils.showTextRes(R.string.download_network_unavailable);
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        // Always consumes the long click; with no pid the controller is not called.
        if (TextUtils.isEmpty(apkBean.getPid())) {
            return true;
        }
        downloadService.handleLongClick(apkBean);
        return true;
    }

    public void setBaseButtonData(final APKBean apkBean) {
        // A null bean is ignored and the current one is kept.
        if (apkBean == null) {
            return;
        }
        this.apkBean = apkBean;
        apkSizeText = FileSizeUtils.formatSize(apkBean.getApkSize(), false);
        // Resets to idle and re-enables progress first; refreshInstallState then replaces that
        // with the real status for the new bean.
        setIdleStatus();
        progressEnabled = true;
        refreshInstallState();
    }

    public void setButtonChangedListener(final ProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setDownloadBtnListener(final DownloadButtonListener listener) {
        this.downloadListener = listener;
    }

    public void setDownloadMoreChangedListener(final DownloadMoreListener listener) {
        this.downloadMoreListener = listener;
    }

    public void setExParameters(final String exParameters) {
        this.exParameters = exParameters;
    }

    protected TextView textView;
    protected ImageView iconView;

    @SuppressLint("SetTextI18n")
    public void setProgress(double progress) {
        // Clamps the value to 0..1 so the percent stays in 0..100 and the drawable level in
        // 0..10000; for example, 0.4 gives 40% and level 4000.
        if (progress < 0.0) {
            progress = 0.0;
        }

        if (progress > 1.0) {
            progress = 1.0;
        }
        this.progress = (int) (100 * progress);
        textView.getBackground().setLevel((int) (10000 * progress));
        LogUtils.debug("DownLoadBasicButton", " setProgress originProgress: " + this.progress + "%");

        // The big variant fills a format string with a two-wide percent; other variants show a
        // plain percent and switch to white text from progressThreshold up.
        if (this instanceof DownLoadButtonBig) {
            textView.setText(context.getString(R.string.download_button_progress, (String.format(Locale.getDefault(), "%2d", this.progress) + "%")));
        } else {
            textView.setText(this.progress + "%");
            if (this.progress < progressThreshold) {
                applyDefaultTextColor();
            } else {
                textView.setTextColor(CommonUtils.getColor(context, R.color.download_progress_text_white));
            }
        }
        // Gradient recolouring runs last because it rebuilds the text just set, using the clamped
        // fraction.
        if (gradientTextEnabled) {
            applyGradientText(progress);
        }
    }

    /**
     * Ignored until initSubviews has created textView.
     */
    public void setText(int resId) {
        if (textView != null) {
            String text = context.getString(resId);
            textView.setText(text);
        }
    }

    /*
     * 打开一个app
     */
    protected void openApp(final String packageName) {
        // Any exception from looking up or launching the app is logged, and onAppOpened is then
        // not called.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // NEW_TASK is needed because the activity is started from the application context held
            // here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (downloadListener != null) {
                downloadListener.onAppOpened();
            }
        } catch (final Exception e) {
            LogUtils.error("DownLoadBasicButton", " openApp Exception：", e);
        }
    }

    /**
     * Callbacks for the download click, for a task reaching code 8 in updateStatusFromTask, and
     * for a successful app launch.
     */
    public interface DownloadButtonListener {
        void onDownloadClick();

        void onInstalled();

        void onAppOpened();
    }

    public interface DownloadMoreListener {
        /**
         * Called when a download starts or is reserved, with the bean's pid, package name and file
         * name.
         */
        void onDownloadStarted(String pid, String pkgname, String fileName);
    }

    public interface AdvertisingListener {
        void onFinished();

        void onStateChanged(String packageName, int state, String extra);
    }

    protected AdvertisingListener advertisingListener;

    public void setAdvertisingListener(final AdvertisingListener listener) {
        this.advertisingListener = listener;
    }

    /**
     * An explicit textColorString wins; otherwise colorStyle 0 gives blue and any other value
     * gives white.
     */
    public void applyDefaultTextColor() {
        if (!TextUtils.isEmpty(textColorString)) {
            textView.setTextColor(ColorUtils.parseColor(textColorString));
        } else {
            if (colorStyle == 0) {
                textView.setTextColor(CommonUtils.getColor(context, R.color.download_button_text_blue));
            } else {
                textView.setTextColor(CommonUtils.getColor(context, R.color.download_progress_text_white));
            }
        }
    }

    /**
     * isMax is false for a fresh start and true for a resume click; it selects what the confirm
     * and wait-for-Wi-Fi buttons do. The dialog uses getContext() rather than the stored
     * application context.
     */
    public void showDownloadDialog(final boolean isMax) {
        // Building and showing the dialog happen under the shared LOCK, so concurrent callers from
        // any button run this block one at a time.
        synchronized (DownLoadBasicButton.LOCK) {
            CommonDialogBuilder builder = new CommonDialogBuilder(getContext(), true);
            builder.setTitle(getContext().getString(R.string.dialog_title_tip));
            builder.setMessage(CommonUtils.getFormattedString(R.string.download_mobile_network_message, FileSizeUtils.formatSize(apkBean.getApkSize(), false)));
            builder.setPositiveButton(getContext().getString(R.string.dialog_confirm), (dialogInterface, which) -> onDownloadDialogConfirm(isMax, dialogInterface, which));
            builder.setNegativeButton(getContext().getString(R.string.download_wait_for_wifi), (dialogInterface, wich) -> onDownloadDialogCancel(isMax, dialogInterface, wich));
            try {
                // A failure to show the dialog is logged and leaves the status unchanged, so the
                // download neither starts nor waits.
                builder.create().show();
            } catch (final Exception e) {
                LogUtils.error("DownLoadBasicButton", " updateInstallInfo Exception：", e);
            }
        }
    }

    /**
     * 显示暂停下载弹框
     */
    protected void showPauseDialog(final boolean isMax) {
        // The positive button only dismisses and leaves the task paused; the wait-for-Wi-Fi button
        // goes to onPauseDialogConfirm.
        CommonDialogBuilder builder = new CommonDialogBuilder(getContext(), true);
        builder.setTitle(getContext().getString(R.string.dialog_title_tip));
        builder.setMessage(CommonUtils.getString(R.string.download_pause_mobile_network_message));
        builder.setPositiveButton(getContext().getString(R.string.download_pause_dialog_dismiss), (dialogInterface, which) -> dismissDialog(dialogInterface, which));
        builder.setNegativeButton(getContext().getString(R.string.download_wait_for_wifi), (dialogInterface, which) -> onPauseDialogConfirm(isMax, dialogInterface, which));
        try {
            builder.create().show();
        } catch (final Exception e) {
            LogUtils.error("DownLoadBasicButton", " showPauseDialog Exception：", e);
        }
    }

    public void setText(String text) {
        // Same null guard as setText(int).
        if (textView != null) {
            textView.setText(text);
        }
    }

}
