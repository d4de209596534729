/*
 * Shows the device's installed apps in an expandable list, grouped into rarely launched apps, apps
 * installed this week and the remaining installed apps, with a clickable group title above the
 * list and a storage info view. initData registers a local-resource listener and posts any already
 * known installed-app list to the handler as message 1. initViews then builds the views and calls
 * refreshList, which groups a copy of appModels and expands every group. handleAppChange adds or
 * removes models as apps change and counts removals as stale or fresh; onDestroy reports those
 * counts. Install events 1025 to 1027 mark or clear the installing package in the adapter.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.InstalledAppGroupAdapter;
import com.tencent.assistant.component.MemoryStorageInfo;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.AppModelSorter;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.ErrorHandlerListener;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.report.AppManageReporter;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TimeUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppManagerActivity extends BaseActivity implements UIEventListener {
    Context context = this;
    MemoryStorageInfo storageInfoView;
    TXExpandableListView groupListView;
    InstalledAppGroupAdapter groupAdapter;
    TextView groupTitle;
    private LocalResManager localResManager = LocalResManager.getInstance();
    private SecondNavigationTitleView titleView;
    private ProgressBar loadingView;
    /**
     * Synchronized because the change listener and the handler can update it. refreshList hands
     * groupApps a copy because groupApps clears and refills the list it is given.
     */
    List appModels = Collections.synchronizedList(new ArrayList());
    private InstalledAppResListener localChangeListener = new InstalledAppResListener(this);
    private String activityTitle;
    private NormalErrorPage errorPage;
    private final int initialTag = 2000;
    /**
     * Compared in computeTitleOffset with a packed group position, where -1 means the flat
     * position is not a group or child.
     */
    int noGroup = -1;
    int groupCount = 0;
    /**
     * Counts of removed apps that were stale (last launch over a month ago) and not stale. They
     * are sent to statisticsReporter in onDestroy.
     */
    private short staleCount = 0;
    private short freshCount = 0;
    private AppManageReporter statisticsReporter = null;
    private AstApp astApp;
    private String downloadTicket;
    private TaskBean installTask;
    /**
     * Y coordinate that computeTitleOffset probes with pointToPosition.
     */
    int scrollOffset;
    private ListViewScrollListener scrollListener = new InstalledAppScrollListener(this);
    Handler handler = new InstalledAppHandler(this);
    private ErrorHandlerListener storageListener = new InstalledAppStorageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installed_app_manager_layout);
        initData();
        initViews();
    }

    public void initData() {
        this.statisticsReporter = new AppManageReporter();
        this.activityTitle = getIntent().getStringExtra("activityTitleName");
        this.localResManager.registerListener(this.localChangeListener);
        List<LocalApkInfo> list = LocalResManager.getInstance().getInstalledApps();
        // An empty or null list posts nothing. removeMessages drops an earlier queued message 1,
        // so only the latest list waits to be handled. The message runs on a later loop pass,
        // after initViews has finished.
        if (list != null && list.size() > 0) {
            Message msg = this.handler.obtainMessage();
            msg.obj = list;
            msg.what = 1;
            this.handler.removeMessages(msg.what);
            this.handler.sendMessage(msg);
        }
        this.astApp = AstApp.self();
        this.downloadTicket = getIntent().getStringExtra("key_download_ticket");
        // Kept only so onBackPressed can return it when no download ticket is present.
        this.installTask = (TaskBean) getIntent().getParcelableExtra("key_install_task");
    }

    public void initViews() {
        initTitle();
        initStorageInfo();
        initListView();
        initErrorPage();
        refreshList();
    }

    private void initListView() {
        this.groupListView = (TXExpandableListView) findViewById(R.id.group_list);
        this.groupTitle = (TextView) findViewById(R.id.group_title);
        // Passing null removes the default group arrow and divider, so the adapter's own views
        // draw the rows alone.
        this.groupListView.setGroupIndicatorDrawable(null);
        this.groupListView.setDividerDrawable((Drawable) null);
        this.groupListView.setSelectorResource(R.drawable.transparent_selector);
        this.groupListView.setOnScrollListener(this.scrollListener);
        this.groupListView.setGroupClickListener(new InstalledAppGroupListener(this));
        // Created with no data. Groups arrive through setGroups in refreshList.
        this.groupAdapter = new InstalledAppGroupAdapter(this.context, null, this.groupListView);
        this.groupAdapter.setScrollListener(this.scrollListener);
        this.groupListView.setAdapter(this.groupAdapter);
        this.groupTitle.setOnClickListener(new GroupTitleClickListener(this));
    }

    private void initTitle() {
        this.titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        this.titleView.setTitle(getResources().getString(R.string.soft_admin));
        this.titleView.setActivity(this);
        this.titleView.initBackButton();
    }

    private void initStorageInfo() {
        this.storageInfoView = (MemoryStorageInfo) findViewById(R.id.storage_info_view);
    }

    private void initErrorPage() {
        this.errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        this.errorPage.setErrorType(1);
        // The error page is registered with ErrorHandlerManager so it can be driven by reported
        // errors.
        ErrorHandlerManager.getInstance().registerListener(this.errorPage);
        this.loadingView = (ProgressBar) findViewById(R.id.loading_view);
        // At this point appModels is normally still empty, so the spinner keeps showing.
        if (this.appModels.size() > 0) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    // Offset of the floating group title: the top of the next group's view when it reaches the title.
    final int computeTitleOffset() {
        // Starts with scrollOffset, which is returned unchanged when no row is under that point or
        // the row has no group. Otherwise it returns the top of that row's visible view. For
        // example, flat position 5 with first visible 3 reads visible child 2. If that view is
        // missing, it uses 100.
        int y = this.scrollOffset;
        int group = this.groupListView.pointToPosition(0, this.scrollOffset);
        if (!(group == -1 || ExpandableListView.getPackedPositionGroup(this.groupListView.getExpandableListPosition(group)) == this.noGroup)) {
            View groupView = this.groupListView.getVisibleChildAt(group - this.groupListView.getFirstVisiblePosition());
            if (groupView != null) {
                y = groupView.getTop();
            } else {
                y = 100;
            }
        }
        return y;
    }

    /**
     * changeType 1 appends a model with no duplicate check, so adding the same package twice gives
     * two entries. changeType 2 rebuilds the list without every entry for that package and counts
     * each removed entry. Other values do nothing. The list is not redrawn here, so refreshList
     * must follow.
     */
    void handleAppChange(LocalApkInfo app, int changeType) {
        if (changeType == 1) {
            this.appModels.add(new SimpleAppModel(app));
        } else if (changeType == 2) {
            List<SimpleAppModel> newModels = new ArrayList<>();
            for (SimpleAppModel app2 : (List<SimpleAppModel>) this.appModels) {
                if (!app.packageName.equals(app2.packageName)) {
                    newModels.add(app2);
                } else if (isStale(app2)) {
                    this.staleCount = (short) (this.staleCount + 1);
                } else {
                    this.freshCount = (short) (this.freshCount + 1);
                }
            }
            this.appModels.clear();
            this.appModels.addAll(newModels);
        }
    }

    final void refreshList() {
        // An empty list leaves the spinner and error page as they were.
        if (this.appModels.size() > 0) {
            this.loadingView.setVisibility(View.GONE);
            this.errorPage.setVisibility(View.GONE);
        }
        List<SimpleAppModel> list = new ArrayList<>();
        list.addAll(this.appModels);
        this.groupAdapter.setGroups(groupApps(list));
        // Every group is expanded on each refresh, so the user's collapsed state is not kept.
        for (int i = 0; i < this.groupAdapter.getGroupCount(); i++) {
            this.groupListView.expandGroup(i);
        }
        // The title shows the adapter's first group, matching the top of the list after a refresh.
        this.groupTitle.setText(this.groupAdapter.getGroupTitle(0));
        this.groupCount = this.groupAdapter.getGroupCount();
        this.storageInfoView.refresh();
    }

    /**
     * Returns null for null input and an empty map for an empty list. Only non-empty groups get a
     * key. Example: A was last launched two months ago, B was installed this week, C was installed
     * last year and never launched (lastLaunchTime 0). They group as used_less [A],
     * recent_installed [B], installed [C]. This app's own package is left out, and stale apps
     * never reach the weekly split.
     */
    private Map groupApps(List<SimpleAppModel> list) {
        if (list == null) {
            return null;
        }
        Map<String, List<SimpleAppModel>> groups = new HashMap<>();
        if (list.size() == 0) {
            return groups;
        }
        List<SimpleAppModel> ignoreFullList = new ArrayList<>();
        List<SimpleAppModel> fullList2 = new ArrayList<>();
        for (SimpleAppModel app : list) {
            if (!app.packageName.equals(AstApp.self().getPackageName())) {
                if (isStale(app)) {
                    ignoreFullList.add(app);
                } else {
                    fullList2.add(app);
                }
            }
        }
        // Mutates the caller's list so it holds only the non-stale apps for the second pass.
        list.clear();
        list.addAll(fullList2);
        List<SimpleAppModel> thisWeekInstalledList = new ArrayList<>();
        List<SimpleAppModel> ignore = new ArrayList<>();
        for (SimpleAppModel app2 : list) {
            if (!app2.packageName.equals(AstApp.self().getPackageName())) {
                if (isInstalledThisWeek(app2)) {
                    thisWeekInstalledList.add(app2);
                } else {
                    ignore.add(app2);
                }
            }
        }
        if (ignoreFullList.size() > 0) {
            groups.put("used_less", ignoreFullList);
        }
        if (thisWeekInstalledList.size() > 0) {
            // Only the recent and installed groups go through AppModelSorter. used_less keeps
            // input order.
            AppModelSorter.sort(thisWeekInstalledList);
            groups.put("recent_installed", thisWeekInstalledList);
        }
        if (ignore.size() > 0) {
            AppModelSorter.sort(ignore);
            groups.put("installed", ignore);
        }
        return groups;
    }

    private boolean isStale(SimpleAppModel app) {
        // True only when lastLaunchTime is positive and TimeUtil.beforeAMonth accepts it, so apps
        // with no recorded launch are never stale.
        return (app == null || app.lastLaunchTime <= 0 || !TimeUtil.beforeAMonth(app.lastLaunchTime)) ? false : true;
    }

    private boolean isInstalledThisWeek(SimpleAppModel app) {
        if (app == null) {
            return false;
        }
        return TimeUtil.isInThisWeek(app.installTime);
    }

    /**
     * Shows the error page in place of the spinner.
     */
    final void showErrorPage() {
        this.errorPage.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public int getActivityPageId() {
        return 201006;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // A download ticket takes precedence over the install task. With neither, the result
        // intent carries no extras, but result code 104 is still set.
        if (!TextUtils.isEmpty(this.downloadTicket)) {
            intent.putExtra("key_download_ticket", this.downloadTicket);
        } else if (this.installTask != null) {
            intent.putExtra("key_install_task", this.installTask);
        }
        setResult(104, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Reported before the listener is removed, so counts from changes handled up to this point
        // are included.
        this.statisticsReporter.report(this.freshCount, this.staleCount);
        LocalResManager.getInstance().unregisterListener(this.localChangeListener);
        // Queued handler messages 1 to 4 are dropped so none runs against this destroyed activity.
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.handler.removeMessages(1);
        this.handler.removeMessages(4);
        // These listeners are added in every onResume and removed only here, not in onPause.
        this.astApp.getEventDispatcher().removeUIEventListener(1025, this);
        this.astApp.getEventDispatcher().removeUIEventListener(1027, this);
        this.astApp.getEventDispatcher().removeUIEventListener(1026, this);
        TemporaryThreadManager.get().start(new InstalledAppCleanupTask(this));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The storage error listener is active only while the activity is in the foreground,
        // paired with onResume.
        ErrorHandlerManager.getInstance().removeListener(this.storageListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ErrorHandlerManager.getInstance().addListener(this.storageListener);
        this.storageInfoView.refresh();
        // Redraws rows on return, since app states may have changed while the activity was hidden.
        this.groupAdapter.notifyDataSetChanged();
        this.astApp.getEventDispatcher().addUIEventListener(1025, this);
        this.astApp.getEventDispatcher().addUIEventListener(1027, this);
        this.astApp.getEventDispatcher().addUIEventListener(1026, this);
        super.onResume();
    }

    // Skips system apps that were never updated, and the downloader package itself.
    synchronized void filterApps(List<LocalApkInfo> rawList, List<SimpleAppModel> appModelList) {
        // A null rawList leaves appModelList untouched, while an empty one clears it. An app is
        // kept when flag bit 1 is clear or bit 0x80 is set. For example, flags 0x81 is kept and
        // 0x1 is skipped.
        if (rawList != null) {
            if (appModelList != null) {
                appModelList.clear();
                if (rawList != null) {
                    for (LocalApkInfo app : rawList) {
                        if ((app.flags & 1) == 0 || (app.flags & 0x80) != 0) {
                            if (!"com.tencent.android.qqdownloader".equals(app.packageName)) {
                                appModelList.add(new SimpleAppModel(app));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Only a TaskBean payload is handled. 1025 marks its package as installing, and 1026
            // or 1027 clears the mark whatever package the task names.
            case 1025:
                if (msg.obj != null && (msg.obj instanceof TaskBean)) {
                    TaskBean taskBean = (TaskBean) msg.obj;
                    if (this.groupAdapter != null) {
                        this.groupAdapter.setInstallingPackage(taskBean.packageName);
                        return;
                    }
                    return;
                }
                return;
            case 1026:
            case 1027:
                if (msg.obj != null && (msg.obj instanceof TaskBean)) {
                    TaskBean taskBean2 = (TaskBean) msg.obj;
                    if (this.groupAdapter != null) {
                        this.groupAdapter.setInstallingPackage((String) null);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
