/*
 * Shows the APK files found by the local APK manager's scan, and lets the user select them, delete
 * them in bulk, or install or delete a single one from a popup. `onCreate` builds the views,
 * starts a scan and subscribes to five UI event codes; `onResume` scans again. `onDestroy` drops
 * the scan callback and the events and starts a `ClearTempTask` on a temporary thread. The
 * listener objects are all built with this activity. The package-visible methods `refreshList`,
 * `updateFooter`, `updateSelectAll` and `showItemPopup` rebuild the header, footer and select-all
 * state from the manager's list and the shared `selectedCount`. Incoming UI events update per-path
 * install states in the adapter.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.AdapterCallback;
import com.tencent.assistant.adapter.ApkMgrAdapter;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.MemoryStorageInfo;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.ScanCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.List;

public class ApkMgrActivity extends BaseActivity implements UIEventListener {
    /**
     * This is assigned in `onCreate` after `initViews`; `registerUIEvents` and
     * `unregisterUIEvents` both depend on it being set.
     */
    private AstApp app;

    private Context context;

    private SecondNavigationTitleView titleView;

    private RelativeLayout loadingView;

    private NormalErrorPage errorPage;

    RelativeLayout header = null;

    TXGetMoreListView listView = null;

    ApkMgrAdapter adapter = null;

    private FooterView footerView = null;

    private MemoryStorageInfo storageInfoView = null;

    private TextView headerText = null;

    TextView selectAllBox = null;

    public AppInfoPopupWindow popupWindow = null;

    LocalApkManager localApkManager = null;

    /**
     * This is set on every `ACTION_DOWN` while a popup exists: true when that touch closed a
     * showing popup, false otherwise.
     */
    boolean touchedPopup = false;

    // 选中状态的对象总量
    int selectedCount = 0;

    /**
     * The handler is bound to this activity through `ApkMgrHandler`.
     */
    Handler handler = new ApkMgrHandler(this);

    /**
     * 扫描事件回调
     */
    private ScanCallback scanCallback = new ScanResultListener(this);

    /**
     * 列表项勾选状态变更回调
     */
    AdapterCallback adapterCallback = new AdapterItemListener(this);

    /**
     * 列表点击长按事件监听
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    /**
     * 列表点击事件监听
     */
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apkmgr);
        context = this;
        initViews();

        app = AstApp.getInstance();
        // `onResume` also calls `startScan`, so on first display a scan is requested both here and
        // there.
        startScan();
        registerUIEvents();
    }

    private void registerUIEvents() {
        // This list of codes must match the one in `unregisterUIEvents`; any code left out there
        // keeps this activity registered after it is destroyed.
        app.getEventController().addUIEventListener(1023, this);
        app.getEventController().addUIEventListener(1024, this);
        app.getEventController().addUIEventListener(1026, this);
        app.getEventController().addUIEventListener(1027, this);
        app.getEventController().addUIEventListener(1022, this);
    }

    private void unregisterUIEvents() {
        app.getEventController().removeUIEventListener(1023, this);
        app.getEventController().removeUIEventListener(1024, this);
        app.getEventController().removeUIEventListener(1026, this);
        app.getEventController().removeUIEventListener(1027, this);
        app.getEventController().removeUIEventListener(1022, this);
    }

    @Override
    protected void onResume() {
        // This rescans and registers `scanCallback` again every time the page comes back to the
        // foreground.
        startScan();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is dismissed on pause so it is not left showing while the activity is in the
        // background.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // `localApkManager` was set by `startScan` during `onCreate`, so it is non-null by now.
        localApkManager.unregisterCallback(scanCallback);
        // `ClearTempTask` runs on a thread from `TemporaryThreadManager` rather than inside this
        // lifecycle call.
        TemporaryThreadManager.get().start(new ClearTempTask(this));
        unregisterUIEvents();
        super.onDestroy();
    }

    private void initViews() {
        initTitleBar();
        initHeaderViews();
        initListView();
        initFooterView();
        // This shows a header of 0 packages and 0 bytes to start with; it must come after
        // `initHeaderViews`, which assigns `headerText`.
        updateHeaderText(0, 0, false);

        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        // The error page is set up with the empty-list text but stays hidden until `showEmptyView`
        // is called.
        errorPage.setErrorType(4);
        errorPage.setTitleAndTips(getString(R.string.apkmgr_empty_text), "");
        errorPage.setVisibility(View.GONE);
    }

    private void startScan() {
        localApkManager = LocalResManager.getInstance().getLocalApkManager();
        localApkManager.registerCallback(scanCallback);
        // 进入界面扫描一边
        localApkManager.scan();
        // The select-all box is disabled at the start of each scan; while it is disabled,
        // `updateSelectAll` never marks it selected.
        selectAllBox.setEnabled(false);
    }

    private void initListView() {
        listView = (TXGetMoreListView) findViewById(R.id.list_view);
        // The adapter starts with no items; `refreshList` supplies the list later through
        // `setItems`.
        adapter = new ApkMgrAdapter(context, null, adapterCallback);
        ImageView topPadView = new ImageView(context);
        topPadView.setOnClickListener(null);
        // This is a 7dp transparent header used as top padding. Because it is a list header,
        // ListView counts it as position 0 in the positions it reports to the item listeners.
        AbsListView.LayoutParams pl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 7));
        topPadView.setLayoutParams(pl);
        topPadView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.addHeaderView(topPadView);
        // The cast to `Drawable` picks the `setDivider(Drawable)` overload for null, which removes
        // the dividers.
        listView.setDivider((Drawable)null);
        listView.setAdapter(adapter);
        // There is no paging: the whole APK list is loaded at once.
        listView.setHasMoreData(false);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    private void initTitleBar() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.apkmgr_title));
        titleView.initBackButton();
    }

    private void initHeaderViews() {
        storageInfoView = (MemoryStorageInfo) findViewById(R.id.storage_info_view);
        header = (RelativeLayout) findViewById(R.id.header);
        headerText = (TextView) findViewById(R.id.header_text_View);
        selectAllBox = (TextView) findViewById(R.id.checkbox_select_all);
        selectAllBox.setTag(R.id.tma_st_slot_tag, "04_001");
        selectAllBox.setOnClickListener(new SelectAllClickListener(this));
    }

    private void initFooterView() {
        footerView = (FooterView) findViewById(R.id.footer_view);
        footerView.setButtonText(getString(R.string.apkmgr_delete));
        // The delete button stays disabled until `updateFooter` gets a count above zero.
        footerView.setButtonEnabled(false);
        footerView.setTag(R.id.tma_st_slot_tag, "05_001");
        footerView.setOnClickListener(new FooterClickListener(this));
    }

    @Override
    public int getPageId() {
        return 201005;
    }

    /**
     * This is the reverse of `showEmptyView`; both hide the loading view.
     */
    final void showListView() {
        header.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);

        XLog.v("ApkMgrActivity", "ShowListView");
    }

    final void showEmptyView() {
        header.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
    }

    final void refreshStorageInfo() {
        storageInfoView.refresh();
    }

    /**
     * `isScaning` picks between two format strings; both receive the count and the size formatted
     * by `MemoryUtils.formatSizeM`.
     */
    private void updateHeaderText(int pkgCount, long totalSize, boolean isScaning) {
        String text = "";
        if (isScaning)
            text = String.format(getString(R.string.apkmgr_header_scan_format_txt), pkgCount,
                    MemoryUtils.formatSizeM(totalSize));
        else
            text = String.format(getString(R.string.apkmgr_header_format_txt), pkgCount,
                    MemoryUtils.formatSizeM(totalSize));

        headerText.setText(text);
    }

    void updateFooter(int count) {
        // 更新底部提示信息
        String defText = getString(R.string.apkmgr_delete);
        // For example, a count of 2 enables the button and adds " " plus `apkmgr_delete_format`
        // filled with 2. A count of zero or below disables it and shows the plain label.
        if (count > 0) {
            footerView.setButtonEnabled(true);
            footerView.setButtonTextWithCount(defText, " " + String.format(getString(R.string.apkmgr_delete_format), count));
        } else {
            footerView.setButtonEnabled(false);
            footerView.setButtonText(defText);
        }
    }

    /**
     * This sums `fileSize` over the list, so sizes of 1000 and 2500 give 3500; an empty list gives
     * 0.
     */
    private long calculateTotalSize(List<LocalApkInfo> apps) {
        long total = 0;
        for (LocalApkInfo info : apps) {
            total += info.fileSize;
        }
        return total;
    }

    int countSelected(List<LocalApkInfo> apps) {
        int statistics = 0;
        for (LocalApkInfo info : apps) {
            if (info.isSelected)
                ++statistics;
        }
        return statistics;
    }

    void refreshList(int opCount, boolean isScanning) {
        // `opCount` is the number of items just acted on. For example, 5 selected with `opCount` 2
        // leaves 3; an `opCount` of 0 only refreshes.
        selectedCount -= opCount;

        // The footer is updated before the list check, so it stays current even when the list
        // turns out to be empty.
        updateFooter(selectedCount);

        List<LocalApkInfo> apps = localApkManager.getApkList();
        // A null list and an empty list are handled the same way. A non-empty result does not call
        // `showListView` here.
        if (apps != null && apps.isEmpty() == false) {
            long totalSize = calculateTotalSize(apps);
            int pkgCount = apps.size();

            updateHeaderText(pkgCount, totalSize, isScanning);
            updateSelectAll(apps.size());

            adapter.setItems(apps);
        } else {
            showEmptyView();
        }
    }

    void updateSelectAll(int appsCount) {
        // The box is marked selected only if every item is selected and the box is enabled. For
        // example, 4 of 4 gives selected; 3 of 4 clears it.
        if (selectedCount == appsCount && selectAllBox.isEnabled()) {
            selectAllBox.setSelected(true);
        } else {
            selectAllBox.setSelected(false);
        }
    }

    void showItemPopup(View anchor, int pos) {
        // This toggles: if a popup is already showing, the tap only closes it and no new popup is
        // built.
        if (popupWindow != null && popupWindow.isShowing()) {
            // 如果已经显示，则先消失
            popupWindow.dismiss();
        } else {
            LocalApkInfo appInfo = localApkManager.getApk(pos);
            // An installed APK gets only a delete entry. Otherwise the popup gets install and
            // delete entries, and the builder receives a larger first argument for the two items.
            if (appInfo != null && appInfo.isInstalled) {
                popupWindow = new AppInfoPopupWindowBuilder(ApkMgrActivity.this, 62, 60)
                        .addItem(context.getString(R.string.apkmgr_menu_delete),
                                new DeleteItemListener(this, pos, appInfo)).build();
            } else {
                popupWindow = new AppInfoPopupWindowBuilder(ApkMgrActivity.this, 124, 60)
                        .addItem(context.getString(R.string.apkmgr_menu_install),
                                new InstallMenuListener(this, pos, appInfo))
                        .addItem(context.getString(R.string.apkmgr_menu_delete),
                                new DeleteItemListener(this, pos, appInfo)).build();
            }
            // Both offsets are given in dp and converted to pixels with `dip2px`.
            popupWindow.showAt(anchor, ViewUtils.dip2px(this, -19), ViewUtils.dip2px(this, 13));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        // Only `ACTION_DOWN` is checked. Any touch-down anywhere closes a showing popup, and the
        // event is still passed on through `super.dispatchTouchEvent`.
        if (popupWindow != null) {
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        touchedPopup = true;
                    } else {
                        touchedPopup = false;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(evt);
    }

    @Override
    public void handleUIEvent(Message msg) {
        TaskBean task = null;

        switch (msg.what) {
            case 1026: {
                // Event 1026 only redraws the list from the adapter's current data.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
                break;

            case 1024:
            case 1023: {
                Object payload = msg.obj;
                // The payload must be a `TaskBean`; its `localPath` is the key the adapter uses.
                // Codes 1023 and 1024 both set state 1 and then redraw.
                if (msg.obj != null && (msg.obj instanceof TaskBean) && adapter != null) {
                    task = (TaskBean) payload;
                    adapter.setInstallState(task.localPath, 1);
                    adapter.notifyDataSetChanged();
                }

                break;
            }

            case 1022: {
                Object payload = msg.obj;
                if (msg.obj != null && (msg.obj instanceof TaskBean) && adapter != null) {
                	XLog.d("ApkMgrActivity", "UI_EVENT_ROOT_SILENT_INSTALL_START");
                    task = (TaskBean) payload;
                    // Code 1022 sets state 2 for the task's path and then redraws.
                    adapter.setInstallState(task.localPath, 2);
                    adapter.notifyDataSetChanged();
                }
            }
                break;

            // Codes outside the five registered in `registerUIEvents` are ignored.
            default:
                break;

        }
    }

}
