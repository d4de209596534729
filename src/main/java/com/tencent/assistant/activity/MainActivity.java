/*
 * Hosts four bottom tabs whose activities, icons and labels depend on the channel. It routes each
 * incoming intent to a tab index and stores the intent's extras for a tab to take through
 * consumeExtras. onCreate wires the tab broadcast receiver, UI event 1040, an essential-apps
 * callback and startup and config requests, then posts a delayed task. The first onResume starts a
 * background startup task and another delayed task. While resumed, the activity listens for events
 * that refresh the fourth tab's badge number, and for 1042, which opens a forbidden dialog. Back
 * exits at once on the update-tab channel; otherwise it needs a second press before the reset
 * timer runs.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.agent.lifecycle.core.LifecycleAgent;
import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.component.TabView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.PendingTaskEngine;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.report.ReportSettings;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.ShortcutActions;
import qd.tencent.assistant.activity.OperatingActivity;
import qd.tencent.assistant.activity.RecommendPopWindowActivity;
import qd.tencent.assistant.config.ConfigRequester;
import qd.tencent.assistant.config.CycleConfig;
import qd.tencent.assistant.data.StartupDataManager;
import qd.tencent.assistant.manager.NetworkManager;
import qd.tencent.assistant.module.EssentialAppsEngine;
import qd.tencent.assistant.module.GetEssentialAppsCallback;
import qd.tencent.assistant.module.StartupEngine;
import qd.tencent.market.manager.ChannelInfoProxy;

public class MainActivity extends BottomTabActivity implements View.OnClickListener, UIEventListener {
    /**
     * Filled by initTabs in tab order. Index TabType.ASSISTANT (3) carries the badge number.
     */
    private TabView[] tabViews = new TabView[4];
    int currentTabIndex = 0;
    /**
     * Makes the startup task and delayed resume task run on the first onResume only.
     */
    public boolean firstResume = true;
    /**
     * Set by the first back press and cleared by BackPressResetTask after 2000 ms.
     */
    boolean backPressedOnce = false;
    private BottomTabHost tabHost;
    LocalResManager localResManager;
    /**
     * Holds extras accumulated from incoming intents until a caller takes them with consumeExtras.
     */
    private Bundle pendingExtras = new Bundle();
    private BroadcastReceiver tabReceiver = new MainTabReceiver(this);
    LocalResListener localAppListener = new MainLocalResListener(this);
    /**
     * Left null once essential apps have been shown, in which case register receives null.
     */
    private GetEssentialAppsCallback essentialAppsCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortcutActions.check(this);
        // Added at creation rather than in onResume. resumeDownloadTasks removes it once the
        // network is available.
        AstApp.self().getEventDispatcher().addUIEventListener(1040, this);
        if (PendingTaskEngine.getInstance().hasPendingTask()) {
            PendingTaskEngine.getInstance().runPendingTask();
        }
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        IntentFilter filter = new IntentFilter(BaseActivity.TAB_ACTION);
        filter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(this.tabReceiver, filter);
        if (savedInstanceState != null) {
            // handleIntent below replaces this index whenever the intent's tab type is 0 or more,
            // and a missing extra keeps this index.
            this.currentTabIndex = savedInstanceState.getInt("CURRENT_INDEX_STATE");
        }
        // The tabs must exist before handleIntent, because selectTab calls setCurrentTab on
        // tabHost.
        this.tabHost = getBottomTabHost();
        initTabs();
        this.tabHost.setOnTabChangeListener(new MainTabChangeListener(this));
        Intent intent = getIntent();
        handleIntent(intent);
        if (!ChannelUtil.hasShownEssentialApps()) {
            this.essentialAppsCallback = new MainEssentialAppsCallback(this);
        }
        EssentialAppsEngine.getInstance().register(this.essentialAppsCallback);
        XLog.i("MainActivity", "EssentialAppsEngine.getInstance().register(mGetEssentialAppsCallback)");
        if (Global.isAgentEnabled()) {
            LifecycleAgent.getInstance((Context) this).onActivityCreate(this);
        }
        HandlerUtils.getMainHandler().postDelayed(new MainDelayedCreateTask(this), 1000);
        // The caller's page id, or 2000 when missing, is given to the current tab's activity
        // before its page view is reported.
        int tag = intent.getIntExtra("preActivityTagName", 2000);
        Activity activity = getLocalActivityManager().getActivity(getCurrentTabTag());
        if (activity != null && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).setPrePageId(tag);
            ((BaseActivity) activity).reportPageView();
        }
        // The first launch time is recorded only while ChannelUtil still reports a first launch.
        if (ChannelUtil.isFirstLaunch()) {
            ChannelUtil.setFirstLaunchTime(System.currentTimeMillis());
        }
        StartupDataManager.getInstance().load();
        StartupEngine.getInstance().start(true);
        CycleConfig.getInstance().request();
        XLog.v("tester", "sendRequest");
        ConfigRequester.getInstance().sendRequest();
    }

    final void showSplashPopIfNeeded() {
        // Runs only when no pop was shown today and no self-update is due. The pop type is forced
        // to 0 unless the main tab is on top and the pop mode is 1. For example, type 2 with both
        // conditions met opens RecommendPopWindowActivity. Any type other than 1 or 2 opens
        // nothing.
        if (!TimeUtil.isInThisDay(ChannelUtil.getLastPopTime()) && !SelfUpdateManager.getInstance().shouldUpdate()) {
            int showSplashPop = NetworkManager.getInstance().getPopType();
            if (!isMainTabOnTop() || ReportSettings.getPopMode() != 1) {
                showSplashPop = 0;
            }
            if (showSplashPop == 1) {
                Intent operationIntent = new Intent(this, OperatingActivity.class);
                operationIntent.putExtra("EXTRA_OPERATE_INFO", NetworkManager.getInstance().getOperatingInfo());
                startActivity(operationIntent);
            } else if (showSplashPop == 2) {
                Intent recommendIntent = new Intent(this, RecommendPopWindowActivity.class);
                recommendIntent.putExtra("extra_recommend_info", NetworkManager.getInstance().getRecommendInfo());
                startActivity(recommendIntent);
            }
        }
    }

    /**
     * Maps tab1 to tab4 to 00_001 to 00_004. Any other tag falls back to 00_001.
     */
    private String tabTagFor(String tabTag) {
        if (tabTag.equals("tab1")) {
            return "00_001";
        }
        if (tabTag.equals("tab2")) {
            return "00_002";
        }
        if (tabTag.equals("tab3")) {
            return "00_003";
        }
        if (tabTag.equals("tab4")) {
            return "00_004";
        }
        return "00_001";
    }

    private String getCurrentTabTag() {
        // Before tabHost is assigned, this reports the first tab.
        return this.tabHost != null ? this.tabHost.getCurrentTabTag() : "tab1";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears extras left from an earlier intent so only the new intent's extras wait for
        // consumeExtras.
        this.pendingExtras.clear();
        handleIntent(intent);
    }

    void handleIntent(Intent intent) {
        int tabType = intent.getIntExtra("com.tencent.assistant.TAB_TYPE", this.currentTabIndex);
        // The default is the current index, so a missing extra or an explicit negative value
        // keeps the current index.
        if (tabType >= 0) {
            this.currentTabIndex = tabType;
        }
        // The tab is selected before extras are stored. putAll copies every extra, including the
        // tab type key.
        selectTab(this.currentTabIndex);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.pendingExtras.putAll(extras);
        }
    }

    public Bundle consumeExtras() {
        // Returns a copy and empties the store, so a second call gets an empty bundle until
        // another intent arrives.
        Bundle b = new Bundle(this.pendingExtras);
        this.pendingExtras.clear();
        return b;
    }

    private void initTabs() {
        Resources resources = getResources();
        int arrayId = R.array.tab_icons;
        int labelId = R.array.tab_titles;
        Class[] clsArr = {CompetitiveTabActivity.class, GameTabActivity.class, SoftwareTabActivity.class, AssistantTabActivity.class};
        // The update-tab channel swaps the fourth tab to UpdateListActivity with its own icon and
        // label arrays.
        if (ChannelInfoProxy.getInstance().isUpdateTabChannel()) {
            arrayId = R.array.tab_icons2;
            labelId = R.array.tab_titles_2;
            clsArr = new Class[]{CompetitiveTabActivity.class, GameTabActivity.class, SoftwareTabActivity.class, UpdateListActivity.class};
        }
        TypedArray icons = getResources().obtainTypedArray(arrayId);
        String[] labels = getResources().getStringArray(labelId);
        String[] tags = {"tab1", "tab2", "tab3", "tab4"};
        int[] tabIds = {R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};
        // Loops over the label count while indexing four-element arrays, so the label arrays are
        // expected to hold four entries.
        for (int i = 0; i < labels.length; i++) {
            BottomTabHost.TabSpec spec = this.tabHost.newTabSpec(tags[i]);
            spec.setIndicator(labels[i], resources.getDrawable(icons.getResourceId(i, 0)), null);
            spec.setContent(new Intent(this, clsArr[i]));
            this.tabViews[i] = (TabView) this.tabHost.addTabView(spec, tabIds[i]);
        }
        // The TypedArray is recycled only after every icon id has been read in the loop.
        icons.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AstApp.setCurrentActivity(this);
        // The badge is recomputed at once, because its events are not received while paused.
        updateToastNumber2();
        AstApp.self().getEventDispatcher().addUIEventListener(1017, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1018, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1019, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1020, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1015, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1021, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1042, this);
        AstApp.self().notifyResumed();
        if (this.firstResume) {
            this.firstResume = false;
            // Runs on a worker thread so the UI thread does not block on the first resume.
            runStartupTask();
            HandlerUtils.getMainHandler().postDelayed(new MainDelayedResumeTask(this), 1000);
        }
        if (Global.isAgentEnabled()) {
            LifecycleAgent.getInstance((Context) this).onActivityResume(this);
        }
    }

    private void runStartupTask() {
        TemporaryThreadManager.get().start(new MainStartupTask(this));
    }

    final boolean isNormalChannel() {
        // True only when the channel is none of the update-tab, partner or preset channels.
        return !ChannelInfoProxy.getInstance().isUpdateTabChannel() && !ChannelInfoProxy.getInstance().isPartnerChannel() && !ChannelInfoProxy.getInstance().isPresetChannel();
    }

    @Override
    protected void onPause() {
        // Unregisters once and nulls both fields, so later pauses skip this block unless
        // localResManager is set again.
        if (this.localResManager != null) {
            this.localResManager.unregisterListener(this.localAppListener);
            this.localResManager = null;
            this.localAppListener = null;
        }
        // Mirrors the seven listeners added in onResume.
        AstApp.self().getEventDispatcher().removeUIEventListener(1017, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1018, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1019, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1020, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1015, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1021, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1042, this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.tabReceiver);
        super.onDestroy();
        if (Global.isAgentEnabled()) {
            LifecycleAgent.getInstance((Context) this).onActivityDestroy(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab view id maps to its TabType ordinal, 0 to 3, matching the order used in
            // initTabs.
            case R.id.main_tab1:
                selectTab(MainActivity.TabType.COMPETITIVE.ordinal());
                return;
            case R.id.main_tab2:
                selectTab(MainActivity.TabType.GAME.ordinal());
                return;
            case R.id.main_tab3:
                selectTab(MainActivity.TabType.APP.ordinal());
                return;
            case R.id.main_tab4:
                selectTab(MainActivity.TabType.ASSISTANT.ordinal());
                return;
            default:
                return;
        }
    }

    private void selectTab(int currentTabIndexNew) {
        // Only the index and the host's current tab change here.
        this.currentTabIndex = currentTabIndexNew;
        this.tabHost.setCurrentTab(this.currentTabIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_INDEX_STATE", this.currentTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it sets the index again after handleIntent. The shown tab is not
        // switched here.
        this.currentTabIndex = savedInstanceState.getInt("CURRENT_INDEX_STATE");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back are reported as not handled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // On the update-tab channel a single back press exits.
        if (ChannelInfoProxy.getInstance().isUpdateTabChannel()) {
            FunctionUtils.doExist(this);
        } else {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        // The first press shows a toast and schedules the reset after 2000 ms on a new Timer
        // thread. A second press before the reset exits.
        if (!this.backPressedOnce) {
            this.backPressedOnce = true;
            Toast.makeText(this, getString(R.string.app_return_click_title), Toast.LENGTH_SHORT).show();
            new Timer().schedule(new BackPressResetTask(this), 2000);
            return;
        }
        FunctionUtils.doExist(this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1015:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
                // All six events share one action: recount the badge from AppStateHelper.
                updateToastNumber2();
                return;
            case 1040:
                resumeDownloadTasks();
                return;
            case 1042:
                showForbiddenDialog();
                return;
            default:
                return;
        }
    }

    public void updateToastNumber2() {
        int downloadingCount = AppStateHelper.getToastNumber();
        XLog.i("MainActivity", "updateToastNumber() = " + downloadingCount);
        // Index 3 is the fourth tab, which is UpdateListActivity on the update-tab channel.
        this.tabViews[MainActivity.TabType.ASSISTANT.ordinal()].setToastNumber(downloadingCount);
    }

    private void showForbiddenDialog() {
        Intent intent = new Intent(this, ForbiddenDialogActivity.class);
        // NEW_TASK with CLEAR_TOP starts the dialog activity as a new task and clears activities
        // above an existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    final void showLowVersionTips() {
        DialogInfo2 dialogInfo = new LowVersionDialogInfo(this);
        dialogInfo.title = getString(R.string.ver_low_tips_title);
        dialogInfo.content = getString(R.string.ver_low_tips_content);
        dialogInfo.confirmText = getString(R.string.ver_low_tips_ok);
        // Shown as a one-button dialog. LowVersionDialogInfo supplies the button behaviour.
        DialogUtils.show1BtnDialog(dialogInfo);
    }

    final void startBackgroundCheck() {
        // The check runs on a worker thread from TemporaryThreadManager.
        TemporaryThreadManager.get().start(new MainBackgroundCheckTask(this));
    }

    private boolean isMainTabOnTop() {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // True only when this activity is the top activity of the most recent task and the first
        // bottom tab is selected.
        return (runningTasks == null || runningTasks.size() <= 0 || !runningTasks.get(0).topActivity.getClassName().equals(getClass().getName())) ? false : getBottomTabWidget().getChildAt(0).isSelected();
    }

    void showEssentialApps(List localApkList) {
        if (isMainTabOnTop()) {
            // Nothing is shown unless the main tab is on top and the engine returns a non-empty
            // list. Once shown, the flag set at the end stops later onCreate calls from creating
            // the callback.
            ArrayList appList = (ArrayList) EssentialAppsEngine.getInstance().getEssentialApps(localApkList);
            if (appList != null && appList.size() > 0) {
                PopUpInfo info = new PopUpInfo(0, getString(R.string.channel_new_user_essential), "", System.currentTimeMillis(), System.currentTimeMillis() + 2000, 0, 0, 100, 100, 100, null, null, (byte) 0);
                Intent service = new Intent(this, StartPopWindowActivity.class);
                service.putExtra("extra_pop_info", info);
                service.putExtra("extra_show_app_list", appList);
                Activity activity = getLocalActivityManager().getActivity(getCurrentTabTag());
                if (activity != null && (activity instanceof BaseActivity)) {
                    service.putExtra("preActivityTagName", ((BaseActivity) activity).getActivityPageId());
                }
                startActivity(service);
                ChannelUtil.setEssentialAppsShown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters once and nulls the field, so later stops skip this block.
        if (this.essentialAppsCallback != null) {
            EssentialAppsEngine.getInstance().unregister(this.essentialAppsCallback);
            this.essentialAppsCallback = null;
        }
    }

    private void resumeDownloadTasks() {
        // Without a network nothing happens and the 1040 listener stays registered, so the next
        // 1040 event tries again. After one successful resume, later 1040 events are not received.
        if (NetworkState.isAvailable()) {
            XLog.i("MainActivity", "UI_EVENT_DOWNLOADLIST_READY continueAllFailDownloadTask");
            DownloadManager2.getInstance().continueAllFailDownloadTask(false);
            AstApp.self().getEventDispatcher().removeUIEventListener(1040, this);
        }
    }

    /**
     * Ordinals 0 to 3 must match the tab order built in initTabs and the tabViews indexes.
     */
    public enum TabType {
        COMPETITIVE,
        GAME,
        APP,
        ASSISTANT
    }
}
