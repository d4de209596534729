/*
 * Shows the apps that have a newer version available, lets the user expand the list and update
 * them all, and can fill a card of recommended apps. onCreate builds the views and calls
 * reloadUpdates, which runs an app scan on a pool thread; when the scan finishes, a message to
 * uiHandler starts two content loaders and schedules a scan service. Results from loader 1 are
 * parsed into update records and list items, and the static counters and total size are refreshed.
 * The update-all button checks storage permission, drops updates that already have a download
 * record, then shows a dialog chosen by network type that queues downloads and installs finished
 * ones.
 */
package com.zenlalio.android.coolmart.manage.update;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.download.DownloadContract;
import com.miraro.appdata.AppDownloader;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.AppUpdateInfo;
import com.miraro.appdata.ThreadPoolUtils;
import com.miraro.appdata.CollectionUtils;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.miraro.appdata.ContainerAdapter;
import com.miraro.appdata.DataFlowChecker;
import com.miraro.appdata.DownloadManagerHolder;
import com.miraro.appdata.DownloadTaskManager;
import com.zenlalio.android.coolmart.utils.FileSizeUtils;
import com.miraro.appdata.NetworkStateHelper;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.PermissionCompat;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.miraro.appdata.ServiceLauncher;
import com.zenlalio.android.coolmart.utils.AppPackageHelper;
import com.miraro.appdata.StatisticsReporter;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.miraro.appdata.UpdateHelper;
import com.miraro.appdata.UpdateListAdapter;
import com.miraro.appdata.UpdateProviderUris;
import com.hwangjr.rxbus.RxBus;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.AppUpdateBean;
import com.zenlalio.android.coolmart.beans.container.ColorStyle;
import com.zenlalio.android.coolmart.beans.container.ContainerBean;
import com.zenlalio.android.coolmart.beans.container.ContainerItemBean;
import com.zenlalio.android.coolmart.beans.container.ContainerRecBean;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.manage.ScanService;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.utils.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        CompoundButton.OnCheckedChangeListener {

    private final String logTag = "AppUpdateActivity";
    /**
     * Set from allUpdates.size() on each loader-1 result and persisted under "num";
     * onUpdateAllClick compares the pending download count against it. Being static, it outlives
     * this activity instance.
     */
    public static int updateCount;
    private LoadingView loadingView;
    private RecyclerView updateListView;
    private RecyclerView recommendListView;
    private ContainerAdapter recommendAdapter;
    /**
     * Cleared and rebuilt on every loader-1 result, in cursor order, one entry per non-silent row.
     */
    public List<AppUpdateInfo> allUpdates = new ArrayList();
    /**
     * Filled by hasDownloadRecord with updates whose latest matching download row has status 200;
     * downloadSelected installs these. Set to null in onDestroy.
     */
    private List<AppUpdateInfo> downloadedItems = new ArrayList();
    /**
     * Filled by hasDownloadRecord with updates whose matching download row has status 192 or 0; if
     * it holds every update, the click shows a toast instead of a dialog.
     */
    private List<AppUpdateInfo> pendingItems = new ArrayList();
    private GToolBar toolBar;
    private CardView updateCard;
    private CardView recommendCard;
    private TextView recommendTitle;
    private View contentView;
    private UpdateListAdapter listAdapter;
    private Button updateAllButton;
    private RelativeLayout bottomBar;
    private ImageView checkAllIcon;
    private TextView checkAllText;
    /**
     * Chooses the list the adapter shows: false shows previewApkBeans, true shows allApkBeans;
     * onSelectAllClick flips it.
     */
    private boolean isAllChecked;
    private PermissionHelper permissionRequester;
    private final List<APKBean> allApkBeans;
    /**
     * Holds at most the first three entries of allApkBeans; these are the same bean objects, not
     * copies.
     */
    private final List<APKBean> previewApkBeans;
    private UpdateHelper updateHelper;
    /**
     * Sum of sizes of listed updates whose download task is not in status 200, 192, 500 or 9. It
     * is reset on each load, shown on the update-all button, and passed to DataFlowChecker in
     * showUpdateDialog. Being static, initViews may show a value left by an earlier instance.
     */
    private static long updateTotalSize;
    /**
     * Sum of sizes of the updates that filterUnignoredUpdates keeps. onUpdateAllClick resets it
     * before each filter; the dialog shows it and uses it to choose the mobile wording.
     */
    private static long selectedTotalSize;
    /**
     * Projection for both loaders; parseUpdateCursor reads columns by name with
     * getColumnIndexOrThrow, so removing a column it reads makes every parse throw.
     */
    private final String[] queryColumns;
    private final DownloadTaskManager downloadTaskManager;
    private final Handler uiHandler;

    public AppUpdateActivity() {
        allApkBeans = new ArrayList();
        previewApkBeans = new ArrayList();
        queryColumns = new String[]{"_id", "packageName", "packageId", "appLabel", "version",
                "versionName", "newVersion", "newVersionName",
                "size", "sign", "apkUrl", "iconUrl", "appName",
                "changeLog", "downloadDesc", "ignore", "signMD5", "status",
                "sign_result", "sign_msg", "silentInstall", "bd_meta", "app_source"};
        downloadTaskManager = DownloadManagerHolder.getInstance().getTaskManager();
        // Built with no Looper argument, so it runs on the thread that constructs the activity;
        // onScanFinished posts to it from a pool thread.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 100 is the only message handled: loaders start only after the app scan has
                // finished, and the scan service is scheduled after them.
                if (msg.what == 100) {
                    initLoaders();
                    triggerScan(AppUpdateActivity.this);
                }
            }
        };
        isAllChecked = false;
    }

    /**
     * The caller's tag travels in the "from" extra.
     */
    public static Intent createLaunchIntent(Context context, String source) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        intent.putExtra("from", source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_app_update_content);
        updateHelper = new UpdateHelper(this);
        initViews();
        // initViews must run first, because reloadUpdates uses loadingView and the loaders later
        // use the list views and adapters.
        reloadUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recommendAdapter != null) {
            recommendAdapter.release();
        }
        if (listAdapter != null) {
            listAdapter.release();
        }
        // The per-click lists are dropped here. onUpdateAllClick and hasDownloadRecord use them,
        // so they must not run after destroy.
        downloadedItems = null;
        pendingItems = null;
        if (toolBar != null) {
            toolBar.unregisterReceiver();
        }
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle args) {
        Logger2.debug(logTag, "onCreateLoader");
        contentView.setVisibility(View.GONE);
        if (loaderId == 1) {
            CursorLoader loader = new CursorLoader(this, UpdateProviderUris.UPDATES_URI, queryColumns, "newVersionName is not null AND ignore == 0 AND silentInstall == 0", null, null);
            loader.setUpdateThrottle(500L);
            return loader;
        }
        return new CursorLoader(this, UpdateProviderUris.UPDATES_URI, queryColumns, "ignore == 1 AND silentInstall == 0", null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object loadResult) {
        Logger2.debug(logTag, "onLoadFinished");
        Cursor cursor = (Cursor) loadResult;
        if (loader.getId() == 1) {
            updateTotalSize = 0L;
            allUpdates.clear();
            allApkBeans.clear();
            previewApkBeans.clear();
            // A failing row, such as a non-numeric size that makes Long.parseLong throw, stops
            // parsing. Rows read before it stay in the lists and counts.
            try {
                parseUpdateCursor(cursor);
            } catch (Exception e) {
                Logger2.error(logTag, "onLoadFinished:", e);
            }
            updateCount = allUpdates.size();
            if (updateCount > 0) {
                contentView.setVisibility(View.VISIBLE);
                updateCard.setVisibility(View.VISIBLE);
                updateAllButton.setText(ResourceUtils.formatString(R.string.update_all, FileSizeUtils.format(updateTotalSize, 1)));
                loadingView.hideLoading();
            } else {
                contentView.setVisibility(View.GONE);
                updateCard.setVisibility(View.GONE);
                loadingView.showEmpty();
            }
            // The count is saved and posted on the "num" bus tag so other screens can show the
            // badge.
            PrefUtils.putInt("num", updateCount);
            RxBus.get().post("num", new AppUpdateBean(updateCount));

            updateListView.setAdapter(listAdapter);
            // When all are checked, setData is not called again. The list last passed in
            // onSelectAllClick was allApkBeans, the same object refilled above.
            if (!isAllChecked) {
                listAdapter.setData(previewApkBeans);
                checkAllText.setText(ResourceUtils.formatString(R.string.select_all, String.valueOf(allApkBeans.size())));
            } else {
                checkAllText.setText(ResourceUtils.formatString(R.string.selected_all, String.valueOf(allApkBeans.size())));
            }
            // The select-all bar only matters when there are more items than the three-item
            // preview.
            if (allApkBeans.size() > 3) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
            // Disabled in initViews, so select-all cannot be tapped before the first result fills
            // the lists.
            bottomBar.setEnabled(true);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Logger2.debug(logTag, "onLoaderReset");
    }

    @Override
    public String getPageName() {
        return "app_update";
    }

    /**
     * Uses only the first ContainerItemBean of the container. If it has recommended apps, the card
     * shows its title and every app gets one shared ColorStyle before being handed to
     * recommendAdapter. A null bean, empty content or an item without apps hides the card and
     * calls resetCardMargin.
     */
    public void bindRecommend(ContainerBean bean) {
        if (bean != null) {
            if (!CollectionUtils.isEmpty(bean.getContent())) {
                ContainerItemBean itemBean = (ContainerItemBean) bean.getContent().get(0);
                if (itemBean != null && !CollectionUtils.isEmpty(itemBean.getContents())) {
                    recommendTitle.setText(itemBean.getTitle());
                    recommendCard.setVisibility(View.VISIBLE);
                    // One instance is shared by all items, so changing it later affects every
                    // recommended app.
                    ColorStyle colorStyle = new ColorStyle();
                    colorStyle.setInstallBtnColor("#00cde4");
                    colorStyle.setTitleColor("#000000");
                    colorStyle.setContentColor("#8b98a9");
                    colorStyle.setType(0);
                    List<String> list = new ArrayList();
                    list.add("#FFFFFF");
                    colorStyle.setBackColor(list);
                    for (ContainerRecBean recBean : itemBean.getContents()) {
                        recBean.setColorStyle(colorStyle);
                    }
                    recommendAdapter.setItems(itemBean.getContents());
                    recommendAdapter.setLayoutType(1);
                    recommendAdapter.setWidgetName(itemBean.getWidgetName());
                    recommendAdapter.setTitle(itemBean.getTitle());
                } else {
                    recommendCard.setVisibility(View.GONE);
                    resetCardMargin();
                }
            } else {
                recommendCard.setVisibility(View.GONE);
                resetCardMargin();
            }
        } else {
            recommendCard.setVisibility(View.GONE);
            resetCardMargin();
        }
    }

    /**
     * Looks up all views and builds both adapters. The select-all bar starts disabled, and the
     * update-all text starts from the static total, which may be zero or left from an earlier
     * instance.
     */
    private void initViews() {
        toolBar = (GToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(ResourceUtils.getString(R.string.app_up_def));
        updateListView = (RecyclerView) findViewById(R.id.update_app_list);
        updateListView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recommendListView = (RecyclerView) findViewById(R.id.recommend_list);
        recommendListView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        updateCard = (CardView) findViewById(R.id.update_card);
        recommendCard = (CardView) findViewById(R.id.recommend_card);
        recommendTitle = (TextView) findViewById(R.id.recommend_title);
        contentView = findViewById(R.id.app_up_empty_zone_root);
        updateAllButton = (Button) findViewById(R.id.update_all_btn);
        permissionRequester = new PermissionHelper(this);
        loadingView = (LoadingView) findViewById(R.id.install_loading_view);
        loadingView.setLoadingViewCallBack(retryListener -> onLoadingRetry(retryListener));
        updateAllButton.setOnClickListener(view -> onUpdateAllClick(view));
        updateAllButton.setText(ResourceUtils.formatString(R.string.update_all, FileSizeUtils.format(updateTotalSize, 1)));
        listAdapter = new UpdateListAdapter(this, getPageSource());
        recommendAdapter = new ContainerAdapter(this, null, pageSource, getPageName(), "");
        recommendListView.setAdapter(recommendAdapter);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_select_item);
        bottomBar.setEnabled(false);
        checkAllIcon = (ImageView) findViewById(R.id.check_box);
        checkAllText = (TextView) findViewById(R.id.check_all_tv);
        bottomBar.setOnClickListener(view -> onSelectAllClick(view));
    }

    private static void onLoadingRetry(int retryListener) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Tags each non-null update with page data, the fixed widget name and a 1-based position, then
     * adds it as a waiting task. Null entries are skipped but still use up a position number. The
     * bus post is sent after the loop even for an empty list. Used for the mobile "later" choice.
     */
    private void enqueueOneKeyUpdates(List<AppUpdateInfo> updates) {
        if (updates != null) {
            for (int i = 0; i < updates.size(); ++i) {
                AppUpdateInfo info = updates.get(i);
                if (info != null) {
                    info.setPageSource(getPageSource());
                    info.setPageName(getPageName());
                    info.setWidgetName("one_key_update");
                    info.setPosition(String.valueOf(i + 1));
                    DownloadManagerHolder.getInstance().addWaitingTask(updates.get(i));
                }
            }
            RxBus.get().post("num", new AppUpdateBean(0, 1));
        }
    }

    /**
     * Same tagging as enqueueOneKeyUpdates, but each update goes to addTask; used by the plain
     * download button.
     */
    private void enqueueOneKeyUpdatesSilent(List<AppUpdateInfo> updates) {
        if (updates != null) {
            for (int i = 0; i < updates.size(); ++i) {
                AppUpdateInfo info = updates.get(i);
                if (info != null) {
                    info.setPageSource(getPageSource());
                    info.setPageName(getPageName());
                    info.setWidgetName("one_key_update");
                    info.setPosition(String.valueOf(i + 1));
                    DownloadManagerHolder.getInstance().addTask(info);
                }
            }
            RxBus.get().post("num", new AppUpdateBean(0, 1));
        }
    }

    /**
     * Same tagging, but each update goes to startTask with false and the caller's mobile flag;
     * used by the mobile "now" choice with true.
     */
    private void enqueueOneKeyUpdatesWithFlag(List<AppUpdateInfo> updates, boolean isMobile) {
        if (updates != null) {
            for (int i = 0; i < updates.size(); ++i) {
                AppUpdateInfo info = updates.get(i);
                if (info != null) {
                    info.setPageSource(getPageSource());
                    info.setPageName(getPageName());
                    info.setWidgetName("one_key_update");
                    info.setPosition(String.valueOf(i + 1));
                    DownloadManagerHolder.getInstance().startTask(updates.get(i), false, isMobile);
                }
            }
            RxBus.get().post("num", new AppUpdateBean(0, 1));
        }
    }

    /**
     * Shows the spinner and starts the helper, then runs the blocking scan on a pool thread
     * through onScanFinished.
     */
    private void reloadUpdates() {
        loadingView.showLoading();
        updateHelper.start();
        ThreadPoolUtils.execute(() -> onScanFinished());
    }

    private static void triggerScan(AppUpdateActivity activity) {
        activity.scheduleScan();
    }

    /**
     * Starting the service goes through the pool, so the handler's thread does not wait on it.
     */
    private void scheduleScan() {
        ThreadPoolUtils.execute(() -> startScanService());
    }

    /**
     * initLoader reuses a loader with the same id if one exists, so a second call does not create
     * duplicate queries.
     */
    private void initLoaders() {
        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(2, null, this);
    }

    /**
     * Rewinds to before the first row because a loader can deliver the same cursor again after it
     * was read. Each non-silent row becomes one AppUpdateInfo and one APKBean. Example: rows of
     * 10, 20 and 30 MB where the 20 MB app has a task in status 192 give updateTotalSize 40 MB,
     * yet all three are listed.
     */
    private void parseUpdateCursor(Cursor cursor) {
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // The size column is stored as text and parsed here; null or non-numeric text throws
            // and ends the parse in onLoadFinished.
            long apkSize = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("size")));
            String packageId = cursor.getString(cursor.getColumnIndexOrThrow("packageId"));
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow("appName"));
            // Stays -1 when the download manager has no task for this package, so the row's size
            // counts toward the total.
            int downloadStatus = -1;
            int silentInstall = cursor.getInt(cursor.getColumnIndexOrThrow("silentInstall"));
            // Silent rows are already excluded by the loader query; this check skips any that
            // still arrive.
            if (silentInstall != 0) {
                continue;
            }

            try {
                // A failed lookup is only logged, and the row is then treated as having no task.
                if (downloadTaskManager.downloadInfoMap.get(packageId) != null) {
                    downloadStatus = downloadTaskManager.downloadInfoMap.get(packageId).getStatus();
                }
            } catch (Exception e) {
                Logger2.error(logTag, "handleData:", e);
            }

            Logger2.debug(logTag, "handleData fileName :" + fileName + ",status:" + downloadStatus);
            if (downloadStatus != 200 && downloadStatus != 192 && downloadStatus != 500 && downloadStatus != 9) {
                updateTotalSize += apkSize;
            }

            String packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
            String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("iconUrl"));
            String apkUrl = cursor.getString(cursor.getColumnIndexOrThrow("apkUrl"));
            String md5 = cursor.getString(cursor.getColumnIndexOrThrow("signMD5"));
            String changeLog = cursor.getString(cursor.getColumnIndexOrThrow("changeLog"));
            String desc = cursor.getString(cursor.getColumnIndexOrThrow("downloadDesc"));
            int version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
            String versionName = cursor.getString(cursor.getColumnIndexOrThrow("versionName"));
            int newVersion = cursor.getInt(cursor.getColumnIndexOrThrow("newVersion"));
            String newVersionName = cursor.getString(cursor.getColumnIndexOrThrow("newVersionName"));
            String bdMeta = cursor.getString(cursor.getColumnIndexOrThrow("bd_meta"));
            String appSource = cursor.getString(cursor.getColumnIndexOrThrow("app_source"));

            AppUpdateInfo updateInfo = new AppUpdateInfo();
            updateInfo.setPackageId(packageId);
            updateInfo.setPackageName(packageName);
            updateInfo.setAppName(fileName);
            updateInfo.setApkUrl(apkUrl);
            updateInfo.setIconUrl(iconUrl);
            updateInfo.setSignMd5(md5);
            updateInfo.setInstalledVersionCode(version);
            updateInfo.setVersionCode(newVersion);
            updateInfo.setSize(apkSize);
            updateInfo.setBdMeta(bdMeta);
            updateInfo.setAppSource(appSource);
            allUpdates.add(updateInfo);

            APKBean apkBean = new APKBean();
            apkBean.setPackageName(packageName);
            apkBean.setFileName(fileName);
            apkBean.setDownloadUri(apkUrl);
            apkBean.setIconUri(iconUrl);
            apkBean.setVersionCode(newVersion);
            apkBean.setPid(packageId);
            apkBean.setApkSize(apkSize);
            apkBean.setPageSource(getPageSource());
            apkBean.setBdMeta(bdMeta);
            apkBean.setSource(appSource);
            apkBean.setPageName("app_update");
            apkBean.setWidgetName("update_content");
            // Every bean gets the same stored "ref" value.
            apkBean.setRef(PrefUtils.getString("ref"));
            apkBean.setVersionName(versionName);
            apkBean.setNewVersionName(newVersionName);
            apkBean.setDownloadDesc(desc);
            apkBean.setChangLog(changeLog);
            allApkBeans.add(apkBean);

            // The first three rows form the collapsed preview.
            if (previewApkBeans.size() < 3) {
                previewApkBeans.add(apkBean);
            }
        }
    }

    /**
     * Sends an explicit intent to ScanService with the check action and this page's name as
     * "from", started through ServiceLauncher.
     */
    private void startScanService() {
        Intent scanIntent = new Intent();
        scanIntent.setClass(getBaseContext(), ScanService.class);
        scanIntent.setAction("com.zenlalio.android.coolmart.action.app_check_action");
        scanIntent.putExtra("from", getPageName());
        ServiceLauncher.getInstance().startService(getBaseContext(), scanIntent);
    }

    /**
     * Runs on the ThreadPoolUtils thread; the handler message hands control back to uiHandler's
     * thread.
     */
    private void onScanFinished() {
        // scan blocks this pool thread, so the message is only sent once the scan has returned.
        AppScanManager.getInstance().scan();
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(100);
        } else {
            loadingView.showEmpty();
        }
    }

    /**
     * Without READ_EXTERNAL_STORAGE only the permission dialog appears. Otherwise the per-click
     * lists and selected size are reset first, because hasDownloadRecord and
     * filterUnignoredUpdates append to them. Example: four updates that all have running downloads
     * give pendingItems of size four, equal to updateCount, so a toast replaces the dialog.
     */
    private void onUpdateAllClick(View view) {
        if (!hasStoragePermission()) {
            showPermissionDialog();
        } else {
            downloadedItems.clear();
            pendingItems.clear();
            selectedTotalSize = 0L;
            List<AppUpdateInfo> filtered = filterUnignoredUpdates(allUpdates);
            if ((pendingItems != null) && (pendingItems.size() == updateCount)) {
                ToastUtils.show(R.string.app_up_all_ing);
            } else {
                showUpdateDialog(filtered);
            }
        }
    }

    /**
     * Switches the adapter between the full list and the three-item preview, and updates the label
     * and icon to match.
     */
    private void onSelectAllClick(View view) {
        if (!isAllChecked) {
            listAdapter.setData(allApkBeans);
            isAllChecked = true;
            checkAllText.setText(ResourceUtils.formatString(R.string.selected_all, String.valueOf(allApkBeans.size())));
            checkAllIcon.setBackgroundResource(R.drawable.icon_check_all_selected);
        } else {
            listAdapter.setData(previewApkBeans);
            isAllChecked = false;
            checkAllText.setText(ResourceUtils.formatString(R.string.select_all, String.valueOf(allApkBeans.size())));
            checkAllIcon.setBackgroundResource(R.drawable.icon_check_all);
        }
    }

    /**
     * Reports each non-null update on a pool thread with its 0-based index, which is sent 1-based.
     * Then one widget click is reported using the ref of the last non-null item, or "" if there is
     * none. A null or empty list reports nothing.
     */
    private void reportOneKeyClick(List<AppUpdateInfo> selectedApps) {
        Logger2.debug(logTag, "oneKeyClickReporter listData: " + selectedApps);
        if ((selectedApps != null) && (selectedApps.size() != 0)) {
            List<AppUpdateInfo> appList = new ArrayList();
            appList.addAll(selectedApps);
            String ref = "";
            if (appList.size() > 0) {
                for (int i = 0; i < appList.size(); ++i) {
                    AppUpdateInfo info = appList.get(i);
                    if (info != null) {
                        ref = info.getRef();
                        int pos = i;
                        String currentRef = ref;
                        ThreadPoolUtils.execute(() -> reportOneKeyItem(info, currentRef, pos));
                    }
                }
            }
            StatisticsReporter.reportWidgetClick("widget", getPageSource(), getPageName(), "one_key_update", "1", "", ref);
        }
    }

    private void reportOneKeyItem(AppUpdateInfo updateInfo, String ref, int position) {
        StatisticsReporter.reportDownloadClick("all_update", updateInfo.getPackageName(), updateInfo.getAppName(), updateInfo.getPackageId(), String.valueOf(updateInfo.getVersionCode()), getPageSource(), ref, getPageName(), "one_key_update", String.valueOf(position + 1));
    }

    /**
     * Stops if DataFlowChecker intercepts for updateTotalSize, and shows a toast if the network
     * type is empty or "no_network". On "moblie" with a non-zero selected size, the dialog offers
     * now (startTask) and later (waiting tasks). Otherwise it offers download (addTask) and
     * cancel, worded for mobile or Wi-Fi. The count shown is the number of filtered updates.
     */
    private void showUpdateDialog(List<AppUpdateInfo> updates) {
        if (!DataFlowChecker.interceptDownload(this, updateTotalSize)) {
            String networkType = NetworkStateHelper.getInstance().getNetworkType();
            if (!TextUtils.isEmpty(networkType) && !networkType.equals("no_network")) {
                final List<AppUpdateInfo> updateList = updates;
                int size = updateList.size();
                CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this, true);
                dialogBuilder.setTitle(ResourceUtils.getString(R.string.app_up_def));
                dialogBuilder.setType(7);
                if (networkType.equals("moblie") && selectedTotalSize > 0L) {
                    dialogBuilder.setMessage(ResourceUtils.formatString(R.string.down_app_mobile_with_size, size, FileSizeUtils.format(selectedTotalSize, 1)));
                    dialogBuilder.setPositiveButton(getString(R.string.down_app_now), (dialog, which) -> onMobileDownloadNow(updateList, dialog, which));
                    dialogBuilder.setNegativeButton(getString(R.string.down_app_later), (dialog, which) -> onMobileDownloadLater(updateList, dialog, which));
                } else {
                    if (networkType.equals("moblie")) {
                        dialogBuilder.setMessage(ResourceUtils.formatString(R.string.down_app_mobile, size, FileSizeUtils.format(selectedTotalSize, 1)));
                    } else {
                        dialogBuilder.setMessage(ResourceUtils.formatString(R.string.down_app_wifi, size, FileSizeUtils.format(selectedTotalSize, 1)));
                    }
                    dialogBuilder.setPositiveButton(getString(R.string.btn_down_txt), (dialog, which) -> onDownloadNowClicked(updateList, dialog, which));
                    dialogBuilder.setNegativeButton(getString(R.string.btn_cancel_txt), (dialog, which) -> onCancelClicked(dialog, which));
                }
                dialogBuilder.show();
            } else {
                ToastUtils.show(R.string.network_error_tips);
            }
        }
    }

    /**
     * Records the check time, reports the click, starts each task with the mobile flag true, then
     * installs the already finished downloads.
     */
    private void onMobileDownloadNow(List<AppUpdateInfo> updates, DialogInterface dialog, int which) {
        dialog.dismiss();
        PrefUtils.putLong("lastCheckUpdateTime", System.currentTimeMillis());
        reportOneKeyClick(updates);
        enqueueOneKeyUpdatesWithFlag(updates, true);
        downloadSelected();
    }

    /**
     * Queues the updates as waiting tasks and still installs finished downloads; the check time is
     * not recorded on this path.
     */
    private void onMobileDownloadLater(List<AppUpdateInfo> updates, DialogInterface dialog, int which) {
        reportOneKeyClick(updates);
        enqueueOneKeyUpdates(updates);
        downloadSelected();
        dialog.dismiss();
    }

    /**
     * Records the check time, reports the click, adds each update as a task, then installs the
     * finished downloads.
     */
    private void onDownloadNowClicked(List<AppUpdateInfo> updates, DialogInterface dialog, int which) {
        dialog.dismiss();
        PrefUtils.putLong("lastCheckUpdateTime", System.currentTimeMillis());
        reportOneKeyClick(updates);
        enqueueOneKeyUpdatesSilent(updates);
        downloadSelected();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Installs updates whose download already finished. Their sizes are summed first so
     * DataFlowChecker can stop the installs; for example, finished downloads of 15 and 25 MB pass
     * 40 MB. An empty list does nothing.
     */
    private void downloadSelected() {
        if ((downloadedItems != null) && (downloadedItems.size() > 0)) {
            long totalSize = 0L;
            for (AppUpdateInfo info : downloadedItems) {
                totalSize += info.getSize();
            }
            if (DataFlowChecker.interceptDownload(this, totalSize)) {
                return;
            }
            for (AppUpdateInfo info : downloadedItems) {
                AppDownloader.install(this, info, "AppUpdate");
            }
        }
    }

    public void resetCardMargin() {
        // The new params replace any layout rules the card had; margins are 15 dp at the sides and
        // 70 dp at the bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ResourceUtils.dp2px(this, 15), 0, ResourceUtils.dp2px(this, 15), ResourceUtils.dp2px(this, 70));
        updateCard.setLayoutParams(params);
    }

    /**
     * Only the read permission is checked, though requestStoragePermission asks for read and
     * write.
     */
    private boolean hasStoragePermission() {
        return permissionRequester.isGranted("android.permission.READ_EXTERNAL_STORAGE");
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // Saved before the request so a later permission dialog knows a request has already been
        // made.
        PrefUtils.putBoolean("is_request_storage_per", true);
        permissionRequester.request("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE").subscribe(
                result -> onPermissionResult(result)
        );
    }

    private static void onPermissionResult(Boolean result) throws Exception {
    }

    /**
     * The rationale flag and the earlier-request flag are read when the dialog is built and
     * captured by the confirm handler, so they describe the state at that moment.
     */
    public void showPermissionDialog() {
        boolean isNeverChecked = PermissionCompat.shouldShowRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        boolean hasRequested = PrefUtils.getBoolean("is_request_storage_per", false);
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setType(1);
        dialogBuilder.setTitle(ResourceUtils.getString(R.string.permission_reminder));
        dialogBuilder.setMessage(ResourceUtils.getString(R.string.sdcard_limit_content));
        dialogBuilder.setType(7);
        dialogBuilder.setNegativeButton(ResourceUtils.getString(R.string.dialog_cancel), (dialog, which) -> onDismissClicked(dialog, which));
        dialogBuilder.setPositiveButton(ResourceUtils.getString(R.string.give_permission), (dialog, which) -> onPermissionDialogConfirmed(isNeverChecked, hasRequested, dialog, which));
        dialogBuilder.show();
    }

    private static void onDismissClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Rationale wanted: request again. No rationale and an earlier request recorded: open this
     * app's settings page. Neither: this is the first request, so request.
     */
    private void onPermissionDialogConfirmed(boolean isNeverChecked, boolean hasRequested, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isNeverChecked) {
            requestStoragePermission();
        } else if (hasRequested) {
            AppPackageHelper.openAppSettings(this);
        } else {
            requestStoragePermission();
        }
    }

    // Looks up an existing download of this version; records finished (200) and running (192/0) ones.
    private boolean hasDownloadRecord(AppUpdateInfo updateInfo) {
        // Matches any download of this package at the target version or newer. Only the first
        // row's status is used; because the query limits status to 200, 192 or 0, every match
        // sorts the update into one of the two lists. A query error returns false, so the update
        // is treated as having no download.
        if (updateInfo == null) {
            return false;
        }
        boolean hasRecord = false;
        Cursor cursor = null;
        try {
            // Selection arguments must be strings, so the version code is turned into text.
            cursor = getContentResolver().query(
                    DownloadContract.CONTENT_URI, null,
                    "package_name=? AND version_code>=? AND status IN(192,0,200)",
                    new String[]{updateInfo.getPackageName(), "" + updateInfo.getVersionCode()}, null);
            if ((cursor != null) && (cursor.getCount() != 0)) {
                cursor.moveToFirst();
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if (status == 200) {
                    downloadedItems.add(updateInfo);
                }
                if (status == 192 || status == 0) {
                    pendingItems.add(updateInfo);
                }
                hasRecord = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasRecord = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasRecord;
    }

    /**
     * Keeps only updates for which hasDownloadRecord finds nothing and adds their sizes to
     * selectedTotalSize, which the caller must reset first. Example: A (10 MB, no record), B (20
     * MB, finished) and C (5 MB, no record) give [A, C], 15 MB, and B in downloadedItems.
     */
    private List<AppUpdateInfo> filterUnignoredUpdates(List<AppUpdateInfo> updates) {
        List<AppUpdateInfo> filtered = new ArrayList();
        if ((updates != null) && (updates.size() != 0)) {
            for (AppUpdateInfo info : updates) {
                boolean hasRecord = hasDownloadRecord(info);
                if (!hasRecord) {
                    selectedTotalSize += info.getSize();
                    filtered.add(info);
                }
            }
        }
        return filtered;
    }

}
