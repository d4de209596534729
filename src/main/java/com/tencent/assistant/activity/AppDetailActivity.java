/*
 * Shows one app's detail page: reads the launch extras into an app model and stat info, starts the
 * detail load, then builds a title bar, a header, a two-page pager (detail and comments) and a
 * bottom download bar. initData must run before initViews, because the views read appModel and any
 * cached detail that requestAppDetail already placed in detailWithComment. Internal entries get
 * the detail synchronously from the engine, while external entries load it on a background task.
 * onDetailResult accepts a reply only when its sequence number matches pendingRequestId, fills
 * every view through onDetailLoaded, and retries failed loads a limited number of times. UI events
 * registered in onResume trigger a reload or update the collected flag shown in the title bar.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.DetailPagerAdapter;
import com.tencent.assistant.collection.CollectionResult;
import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.appdetail.AppDetailHeaderView;
import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.component.appdetail.AppdetailRelatedView;
import com.tencent.assistant.component.appdetail.AppdetailScrollView;
import com.tencent.assistant.component.appdetail.AppdetailTabView;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.component.appdetail.CommentDetailTabView;
import com.tencent.assistant.component.appdetail.CustomLinearLayout;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.controller.DownloadBarController;
import com.tencent.assistant.component.appdetail.controller.DownloadBarListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.intent.IntentKeys;
import com.tencent.assistant.lifecycle.LifecycleHelper;
import com.tencent.assistant.link.PTransferManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.LinkSourceManager;
import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppInstallTrackEngine;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.DownloadModule;
import com.tencent.assistant.module.OtherAppsModule;
import com.tencent.assistant.module.LoadResult;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.stat.LinkStatReporter;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qd.tencent.assistant.tracker.DownloadTrackEngine;
import qd.tencent.market.manager.ChannelInfoProxy;

public class AppDetailActivity extends BaseActivity implements UIEventListener, PopViewDialog.IPopViewSaveParams {
    /**
     * Whitelist of intent extra keys that buildPassThroughBundle copies from the launch extras
     * into the share bundle; matching uses List.contains, so keys must be equal strings.
     */
    public static ArrayList passThroughKeys = new ArrayList();

    static {
        passThroughKeys.add(IntentKeys.KEY_CALLER_PACKAGE);
        passThroughKeys.add(IntentKeys.KEY_CALLER_VERSION);
        passThroughKeys.add(IntentKeys.KEY_CALLER_UIN);
        passThroughKeys.add(IntentKeys.KEY_CALLER_CHANNEL);
    }

    /**
     * Central model for the page; if parseIntent leaves it null, initData finishes the activity
     * and initViews and loadInstalledApp return without work.
     */
    SimpleAppModel appModel;
    /**
     * Loaded detail plus comment data; null until a cached or remote load succeeds, and most views
     * are filled only when isDetailValid accepts it.
     */
    AppInfoHolder detailWithComment;

    private List tabViews = new ArrayList();
    private List relatedItems = new ArrayList();
    private AppInstallTrackEngine appInstallTracker = new AppInstallTrackEngine();
    private DownloadTrackEngine downloadTracker = new DownloadTrackEngine();
    private OtherAppsModule otherAppsModule = new OtherAppsModule();
    DownloadBarListener floatingDownloadHelper;
    CommentDetailTabView commentTabView;
    TotalTabLayout totalTabLayout;
    LifecycleHelper lifecycleHelper;
    private DetailPagerAdapter pagerAdapter;
    private ShareAppModel shareModel;
    /**
     * Name and value stored by saveParams when the pop-up dialog reports them; they are only held
     * here.
     */
    String saveParamName;
    int saveParamValue;
    Context activityContext;
    /**
     * onPause posts message 1 to this handler with zero delay unless skipPauseMessage is set.
     */
    Handler handler = new DetailHandler(this);
    private NormalErrorPage errorPage;
    private ProgressBar loadingProgress;
    private RelativeLayout contentView;
    private SecondNavigationTitleView titleView;
    AppdetailDownloadBar downloadBar;
    DownloadBarController downloadController;
    private DownloadBarListener downloadBarCallback = new DownloadBarCallback(this);

    /**
     * Message id used by notifyRelatedLoaded for the related-apps result sent through
     * pageScrollListener.
     */
    private final int MSG_ID_DATA = 1;
    /**
     * Message id used by onCommentPage; its params map carries the three keys declared below.
     */
    private final int MSG_ID_COMMENT_DATA = 2;
    private final int MSG_ID_FILTER_DATA = 3;
    /**
     * Key for the comment list, present in the params map only when the page result is 0.
     */
    private final String KEY_AUTHOR_MODEL = "authorModel";
    private final String KEY_HAS_NEXT = "hasNext";
    private final String KEY_PAGE_CONTEXT = "pageContext";
    /**
     * Starting value of retryCount, which onDetailResult resets after every successful reply.
     */
    private final int defaultRetryCount = 3;
    StatInfo statInfo = new StatInfo();
    private Bundle intentExtras;
    private String packageName;
    private String extraData;
    /**
     * Remaining detail retries; decremented once per re-request and checked before each one.
     */
    int retryCount = defaultRetryCount;
    /**
     * When true and the detail tab is current, onResume refreshes the tab height and requests a
     * layout, then clears the flag.
     */
    boolean needsLayout = false;
    /**
     * Suppresses the pause message in onPause; onResume resets it to false each time, so it covers
     * at most one pause.
     */
    boolean skipPauseMessage = false;
    /**
     * 1 when the model reports isGpsApk, 2 when it reports isGreenApk, otherwise the model's
     * apkType or the parsed KEY_APP_TYPE extra; it is passed to every detail request and into the
     * share data.
     */
    byte appType = 0;
    /**
     * Passed to the external-entry detail request that onDetailResult issues on retry.
     */
    LocalApkInfo localApkInfo = null;
    AppdetailViewPager viewPager;
    AppdetailScrollView scrollView;
    private AppDetailLinearLayout containerLayout;
    AppDetailHeaderView headerView;
    AppdetailTabView tabView;
    private AppdetailRelatedView relatedView;
    private CustomLinearLayout tabContainer;
    /**
     * Sequence id of the detail request whose reply is awaited; -1 means none, and replies with
     * any other id are dropped.
     */
    int pendingRequestId = -1;
    private DownloadModule installManager = DownloadModule.getInstance();
    private DetailEngineCallback listener = new DetailEngineCallback(this);
    TextView bubbleView = null;
    /**
     * Id returned by the recommendation request in loadInstalledApp.
     */
    int installTaskId = -1;
    private boolean isExternalEntry = false;
    private String fromWeb;
    private boolean fromCollection = false;
    /**
     * Set once notifyCommentTab has handed data to the comment tab, so later calls do nothing.
     */
    boolean statsSent = false;
    PopViewDialog popViewDialog;
    PopViewDialog.IOnReportListener reportListener = new DetailReportListener(this);
    ViewPageScrollListener pageScrollListener = new DetailPageScrollListener(this);
    private CommentDetailView.CommentSucceedListener commentListener = new CommentSucceedCallback(this);
    /**
     * Page indexes; they match the order in which initTabLayout adds views to tabViews.
     */
    private final int tabIndexDetail = 0;
    private final int tabIndexComment = 1;

    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private View.OnClickListener errorRetryListener = new ErrorRetryClickListener(this);
    private AppDetailLinearLayout.IAppdetailPagerHeightListener pagerHeightListener = new PagerHeightListener(this);
    private AppdetailFloatingDialog.IOnFloatViewListener floatViewListener = new FloatViewListener(this);
    private HorizonScrollPicViewer.IShowPictureListener showPictureListener = new ShowPictureListener(this);

    /**
     * Picks the stat page id by the visible tab: 2008 for details, 200802 for comments, and 2008
     * for any other value, so reports sent after a tab switch carry a different page id.
     */
    @Override
    public int getActivityPageId() {
        if (currentTab == tabIndexDetail)// 详情
        {
            return 2008;
        } else if (currentTab == tabIndexComment)// 评论
        {
            return 200802;
        } else
            return 2008;
    }

    /**
     * Joins app id, scene and extraData with "|"; for app id 123, scene 2014 and extraData "5" the
     * result is "123|2014|5". Returns an empty string before appModel exists.
     */
    @Override
    public String getStatExtraData() {
        StringBuilder sb = new StringBuilder();
        if (appModel != null && statInfo != null) {
            sb.append(appModel.appId).append("|").append(statInfo.scene).append("|").append(extraData);
            return sb.toString();
        }
        return "";
    }

    /**
     * Builds the report map, skipping empty values; with a non-null byte array the report uses
     * type 2 and carries the data, otherwise type 1 without it.
     */
    public void reportStat(byte[] data, String appId) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(getStatExtraData())) {
            map.put("tma_st_extradata", getStatExtraData());
        }
        if (!TextUtils.isEmpty(appId)) {
            map.put("tma_st_appid", appId);
        }
        if (!TextUtils.isEmpty(getStatCfr())) {
            map.put("tma_st_cfr", getStatCfr());
        }
        if (data != null) {
            StatReporter2.getInstance().report(getActivityPageId(), getSourcePageId(), "-1", 100, (byte) 2, map, data);
        } else {
            StatReporter2.getInstance().report(getActivityPageId(), getSourcePageId(), "-1", 100, (byte) 1, map);
        }
    }

    @Override
    public String getStatCfr() {
        return this.statInfo.callerFrom;
    }

    /**
     * Returns false because onCreate sends this page's report itself through reportStat.
     */
    @Override
    public boolean needsAutoReport() {
        return false;
    }

    /**
     * Runs data setup, view setup and the side loads in that order, then sends the page report;
     * finish() inside initData does not stop this method, so later steps guard against a null
     * appModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdetail_layout2);
        this.activityContext = this;
        initData();
        initViews();
        // Runs after initViews so the related, install and download loads start once the views
        // exist.
        loadInstalledApp();
        String appId = null;
        byte[] passBack = null;
        if (appModel != null) {
            appId = String.valueOf(appModel.appId);
            // Falls back to the model's recommendId when the launch stat info has none, so the
            // report still carries pass-back data.
            if (statInfo.recommendId == null || statInfo.recommendId.length <= 0) {
                statInfo.recommendId = appModel.recommendId;
            }
            passBack = statInfo.recommendId;
        }
        reportStat(passBack, appId);
    }

    /**
     * Either finishes at once when no app can be identified, or registers one shared callback with
     * all five engines and starts the detail request.
     */
    private void initData() {
        parseIntent();
        if (appModel == null) {
            finish();
        } else {
            // 注册各业务引擎的回调
            appDetailLoader.register(listener);
            // The same listener object is registered with every engine, so it receives results
            // from all of them.
            this.installManager.register(this.listener);
            this.appInstallTracker.register(listener);
            this.downloadTracker.register(listener);
            this.otherAppsModule.register(listener);
            // Called before initViews, so an internal entry with a cached detail can render
            // content instead of the loading view.
            requestAppDetail();
        }
    }

    /**
     * Fills statInfo, packageName, extraData, appType and appModel from the extras. The model
     * comes from the "simpleModeInfo" extra, or is built from a package name, or from a positive
     * app id; with none of these it stays null.
     */
    private void parseIntent() {
        XLog.v("tracer", "fromcall  " + fromWeb);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            intentExtras = bundle;
            // The passed stat info replaces the default; a missing one is replaced by a new empty
            // StatInfo, so statInfo is never null afterwards.
            statInfo = (StatInfo) bundle.get("statInfo");
            if (statInfo == null) {
                statInfo = new StatInfo();
            }
            // A scene of 0 is treated as unset and leaves the default source page id.
            if (statInfo.scene != 0) {
                setSourcePageId(statInfo.scene);
            }
            this.packageName = bundle.getString(IntentKeys.KEY_LINK_PACKAGE_NAME);
            this.extraData = bundle.getString(IntentKeys.KEY_EXTRA_DATA);
            // 外链
            this.isExternalEntry = bundle.getBoolean(IntentKeys.KEY_EXTERNAL_ENTRY);
            referrer = bundle.getString(IntentKeys.KEY_REFERRER);
            // External launches record the link package, report the link, and take the caller tag
            // from the source scene extra.
            if (isExternalEntry) {
                LinkSourceManager.getInstance().recordPackage(this.packageName);
                String via = bundle.getString(IntentKeys.KEY_SOURCE_SCENE);
                String dataSource = bundle.getString(IntentKeys.KEY_APP_TYPE);
                // Concatenation turns any missing part into the text "null", so the value always
                // has three "|"-separated fields.
                String extraInfo = bundle.getString("com.tencent.assistant.PACKAGE_NAME") + "|"
                        + PTransferManager.getLinkInfo(this.packageName) + "|"
                        + bundle.getString(IntentKeys.KEY_CHANNEL_ID);
                XLog.v("AppDetailActivity", "via:" + bundle.getString(IntentKeys.KEY_VIA));
                LinkStatReporter.getInstance().reportLink(bundle.getString(IntentKeys.KEY_VIA),
                        bundle.getString(IntentKeys.KEY_LINK_URI), via, dataSource, extraInfo);
                // Only an all-digit tag becomes the source page id, e.g. "2014" gives 2014; a
                // too-long digit string overflows Integer.valueOf and is swallowed by the catch.
                if (!TextUtils.isEmpty(via) && TextUtils.isDigitsOnly(via)) {
                    try {
                        setSourcePageId(Integer.valueOf(via));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                statInfo.callerFrom = via;
                // Uses the scene from the passed stat info, not the via tag; when true,
                // onDetailLoaded starts a comment load.
                fromCollection = (statInfo.scene == 2014);
            }
            this.appModel = (SimpleAppModel) bundle.get("simpleModeInfo");
            if (appModel != null) {
                if (appModel.isGpsApk()) {
                    appType = 1;
                } else if (appModel.isGreenApk()) {
                    appType = 2;
                } else {
                    appType = appModel.apkType;
                }
                // Replaces the KEY_EXTRA_DATA value read above with the model's source type as
                // text.
                extraData = (int) appModel.sourceType + "";
            } else {
                String source = bundle.getString(IntentKeys.KEY_CHANNEL_ID);
                String dataSource = bundle.getString(IntentKeys.KEY_APP_TYPE);
                if (!TextUtils.isEmpty(dataSource)) {
                    try {
                        // Parse failures are ignored and appType keeps its earlier value; values
                        // outside -128..127, such as "200", fail this way.
                        appType = Byte.valueOf(dataSource);
                    } catch (Exception e) {
                    }
                }
                String versionCode = bundle.getString(IntentKeys.KEY_VERSION_CODE);
                String packageName = bundle.getString("com.tencent.assistant.PACKAGE_NAME");
                long appid = -1;
                if (!TextUtils.isEmpty(packageName)) {
                    if (appModel == null) {
                        appModel = new SimpleAppModel();
                        appModel.packageName = packageName;
                    }

                    appid = bundle.getLong("com.tencent.assistant.APP_ID", -1);
                    // Only positive ids are applied; the -1 default leaves the model's id
                    // unchanged.
                    if (appid > 0) {
                        appModel.appId = appid;
                    }

                    if (!TextUtils.isEmpty(versionCode)) {
                        try {
                            appModel.versionCode = Integer.valueOf(versionCode);
                        } catch (Exception e) {
                        }
                    }
                    String apkid = bundle.getString("com.tencent.assistant.APK_ID");
                    if (!TextUtils.isEmpty(apkid)) {
                        try {
                            appModel.apkId = Long.valueOf(apkid);
                        } catch (Exception e) {
                        }
                    }
                    appModel.channelId = source;
                    fromWeb = bundle.getString("from_web");
                    // Any non-empty value makes onDetailLoaded start autoDownload, even when
                    // parsing fails below and only the log line runs.
                    if (!TextUtils.isEmpty(fromWeb)) {
                        try {
                            appModel.webActionFlag = Integer.parseInt(fromWeb);
                        } catch (NumberFormatException e) {
                            XLog.v("AppDetailActivity", "格式错误");
                        }
                    }
                } else {
                    // Without a package name the model is built only from a positive app id;
                    // otherwise appModel stays null and initData finishes the activity.
                    appid = bundle.getLong("com.tencent.assistant.APP_ID", -1);
                    if (appid > 0) {
                        if (appModel == null) {
                            appModel = new SimpleAppModel();
                            appModel.appId = appid;
                        }
                        if (!TextUtils.isEmpty(versionCode)) {
                            try {
                                appModel.versionCode = Integer.valueOf(versionCode);
                            } catch (Exception e) {
                            }
                        }
                        String apkid = bundle.getString("com.tencent.assistant.APK_ID");
                        if (!TextUtils.isEmpty(apkid)) {
                            try {
                                appModel.apkId = Long.valueOf(apkid);
                            } catch (Exception e) {
                            }
                        }
                        appModel.channelId = source;
                    }
                }
            }
        }
    }

    /**
     * A field initializer, so it exists at construction, before initData uses it in onCreate.
     */
    AppDetailEngine appDetailLoader = new AppDetailEngine();

    /**
     * External entries load on a background task; internal ones get a LoadResult back at once,
     * holding any cached detail and the request id to wait for.
     */
    void requestAppDetail() {
        if (isExternal()) {
            TemporaryThreadManager.get().start(new DetailLoadTask(this));
        } else {
            LoadResult localDetail = null;
            localDetail = appDetailLoader.requestDetail(appModel, appType);
            initLocalDetail(localDetail);
        }
    }

    /**
     * A null result keeps the current holder and request id; a valid holder is copied into
     * appModel so the views built next can show it.
     */
    void initLocalDetail(LoadResult localDetail) {
        if (localDetail != null) {
            detailWithComment = localDetail.holder;
            pendingRequestId = localDetail.requestId;
        }
        if (isDetailValid(detailWithComment)) {
            appModel.setExtraInfo(detailWithComment.extraInfo);
            appModel.setDetail(detailWithComment.detail);
            AppStateHelper.refreshState(appModel);
            appModel.averageScore = detailWithComment.detail.appDetail.appInfo.ratingInfo.averageScore;
        }
    }

    /**
     * Wires the container, loading, error, title, header, tab and pager views; intentExtras is
     * non-null here because appModel can only be set when the bundle was present.
     */
    private void initViews() {
        if (appModel == null) {
            return;
        }
        containerLayout = (AppDetailLinearLayout) findViewById(R.id.appdetail_container);
        containerLayout.setPagerHeightListener(pagerHeightListener);
        contentView = (RelativeLayout) findViewById(R.id.content_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_view);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setRetryListener(errorRetryListener);
        initTitleView();
        initHeaderView();
        scrollView = (AppdetailScrollView) findViewById(R.id.parent_scrollview);
        initTabs();
        initViewPager();
        // The scroll view and tab view hand scroll and touch events to the pager, and the pager is
        // given the detail tab's content view.
        scrollView.setPagerScrollHandler(viewPager.getScrollHandler());
        tabView.setPagerTouchHandler(viewPager.getTouchHandler());
        tabView.setPagerHeightListener(pagerHeightListener);
        tabView.setShowPictureListener(showPictureListener);
        viewPager.setTabContentView(tabView.getContentView());
        // A valid cached detail shows content at once; otherwise the loading spinner shows until
        // onDetailLoaded.
        if (isDetailValid(detailWithComment)) {
            setLoadingState(true);
        } else {
            setLoadingState(false);
        }
        // Created before initDownloadBar, because refreshDownloadInfo passes data into this
        // controller.
        downloadController = new DownloadBarController();
        downloadController.setListener(downloadBarCallback);
        bubbleView = (TextView) findViewById(R.id.bubble);
        bubbleView.setVisibility(View.GONE);
        containerLayout.setLayoutCallback(new LayoutCallback(this));
        initDownloadBar();
    }

    private void initTitleView() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        String shareUrl = intentExtras.getString(IntentKeys.KEY_SHARE_URL);
        // External launches without a share URL hide the share button.
        if (isExternalEntry && TextUtils.isEmpty(shareUrl)) {
            titleView.hideShareButton();
        }
        titleView.setFloatViewListener(floatViewListener);
        if (isDetailValid(detailWithComment)) {
            // 传入的时候复制一份，外部使用update方式不会影响原始ID
            titleView.bindApp(appModel, new StatInfo(this.statInfo.apkId, this.getActivityPageId(),
                    this.statInfo.sourceScene, this.statInfo.slotId, this.statInfo.extraData), detailWithComment);
        }
        titleView.setActivity(this);
        titleView.initActionButtons();
        titleView.initBackButton();
        titleView.setTitle(getResources().getString(R.string.detail_title));

    }

    private void initHeaderView() {
        headerView = (AppDetailHeaderView) findViewById(R.id.simple_msg_view);
        if (isDetailValid(detailWithComment)) {
            headerView.setData(appModel, new StatInfo(this.statInfo.apkId, this.getActivityPageId(),
                    this.statInfo.sourceScene, this.statInfo.slotId, this.statInfo.extraData));
        }
    }

    /**
     * Builds the detail page and the comment page; the order they are added sets their pager
     * positions 0 and 1.
     */
    private void initTabLayout() {
        tabView = new AppdetailTabView(this);
        if (detailWithComment != null) {
            tabView.setData(detailWithComment, appModel);
        }
        this.relatedView = tabView.getRelatedView();
        // 以上是详情标签布局
        // 以下是评论标签布局
        commentTabView = new CommentDetailTabView(this, commentListener);

        tabViews.add(tabView);
        tabViews.add(commentTabView);
        // 按渠道配置显示“由腾讯提供支持”
        if (ChannelInfoProxy.getInstance().isTencentSupportShown()) {
            tabView.findViewById(R.id.support_by_tencent).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab titles in the same order as tabViews.
     */
    private int tabTitles[] = {R.string.title_app_detail, R.string.title_user_comment};
    /**
     * Index of the visible tab; getActivityPageId and the download bar state both depend on it.
     */
    int currentTab = 0;

    private void initTabs() {
        tabContainer = (CustomLinearLayout) findViewById(R.id.tab_view);
        totalTabLayout = new TotalTabLayout(this, tabTitles);
        // Width -1 is MATCH_PARENT; height is 45 sp converted to an integer.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, ViewUtils.getSpValueInt(45.0F));
        totalTabLayout.getTabView().setLayoutParams(params);
        totalTabLayout.setTextSize(17.0F);
        tabContainer.addView(totalTabLayout.getTabView());
        totalTabLayout.setCurrentTab(currentTab);
        totalTabLayout.setTabClickListener(tabClickListener);
    }

    /**
     * initTabLayout must run first so tabViews holds both pages before the adapter is built.
     */
    private void initViewPager() {
        initTabLayout();
        pagerAdapter = new DetailPagerAdapter(tabViews);
        viewPager = (AppdetailViewPager) findViewById(R.id.appdetail_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        viewPager.setOnPageChangeListener(pageScrollListener);
        commentTabView.setPageScrollListener(pageScrollListener);
    }

    /**
     * popViewDialog must exist before refreshDownloadInfo, which configures it.
     */
    private void initDownloadBar() {
        downloadBar = (AppdetailDownloadBar) findViewById(R.id.floating_layout);
        // 保存参数的窗口，其中回调需要CommentDetailTabView的数据
        popViewDialog = new PopViewDialog(activityContext, R.style.dialog, commentTabView.getCommentInputView());
        // 先刷新底部栏
        refreshDownloadInfo();
        setDownloadBarState(1);
        floatingDownloadHelper = downloadBar.getDownloadListener();
    }

    /**
     * States 1 and 2 show the bar in that mode and state 3 hides it; other values change nothing.
     * Callers pass currentTab + 1, so the detail tab gives 1 and the comments tab gives 2.
     */
    void setDownloadBarState(int status) {
        switch (status) {
            case 1: {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setBarState(1);
            }
                break;
            case 2: {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setBarState(2);
            }
                break;
            case 3: {
                downloadBar.setVisibility(View.INVISIBLE);
            }
                break;
            default:
                break;
        }
    }

    /**
     * 在内容界面与加载中界面之间切换
     */
    void setLoadingState(boolean state) {
        // true shows content; false shows the spinner; the error page is hidden in both cases.
        if (state) {
            this.contentView.setVisibility(View.VISIBLE);
            this.loadingProgress.setVisibility(View.INVISIBLE);
            this.errorPage.setVisibility(View.INVISIBLE);
        } else {
            this.contentView.setVisibility(View.INVISIBLE);
            this.loadingProgress.setVisibility(View.VISIBLE);
            this.errorPage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示错误界面
     */
    private void showErrorPage(int errorType) {
        // Error types used here are 1 for an invalid reply, 2 for retries used up, and 3 for error
        // code -800.
        contentView.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.INVISIBLE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(errorType);
    }

    /**
     * Does nothing for an invalid holder; otherwise copies the detail into appModel, updates the
     * app state, and pushes the data into header, title, detail tab and download bar.
     */
    final void onDetailLoaded() {
        if (isDetailValid(detailWithComment)) {
            setLoadingState(true);
            appModel.setExtraInfo(detailWithComment.extraInfo);
            appModel.setDetail(detailWithComment.detail);
            if (isExternal()) {
                // An external entry adopts the latest apk only when it is valid and the model's
                // apkId is -99 or equals that apk's id; otherwise only the state is refreshed.
                if (AppStateHelper.isValidApk(detailWithComment.detail.latestApk)
                        && (appModel.apkId == -99 || appModel.apkId == detailWithComment.detail.latestApk.apkId)) {
                    AppStateHelper.applyLatestApk(detailWithComment.detail.latestApk, appModel);
                } else {
                    AppStateHelper.refreshState(appModel);
                }
            } else {
                AppStateHelper.refreshState(appModel);
            }
            // Updated before the StatInfo copies below are built, so header and title get the apk
            // that was chosen.
            statInfo.apkId = appModel.apkId;
            appModel.averageScore = detailWithComment.detail.appDetail.appInfo.ratingInfo.averageScore;
            // 传入的时候复制一份，外部使用update方式不会影响原始ID
            headerView.setData(appModel, new StatInfo(this.statInfo.apkId, this.getActivityPageId(),
                    this.statInfo.sourceScene, this.statInfo.slotId, this.statInfo.extraData));
            titleView.bindApp(appModel, new StatInfo(this.statInfo.apkId, this.getActivityPageId(),
                    this.statInfo.sourceScene, this.statInfo.slotId, this.statInfo.extraData), detailWithComment);
            tabView.setData(detailWithComment, appModel);
            refreshDownloadInfo();
            titleView.setShareState(appModel.getShareState());
            if (fromCollection) {
                TemporaryThreadManager.get().start(new CommentLoadTask(this));
            }
            if (!TextUtils.isEmpty(fromWeb)) {
                autoDownload();
            }
        }
    }

    /**
     * 自动下载
     */
    private void autoDownload() {
        // Reuses an existing download task for the model or creates one; the download starts
        // unless the app is already installed or downloaded.
        DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(appModel);
        if (task == null) {
            task = DownloadTask2.create(appModel, statInfo);
        }
        AppConst.AppState state = AppStateHelper.getAppState(appModel);
        if (state != AppConst.AppState.INSTALLED && state != AppConst.AppState.DOWNLOADED) {
            DownloadActionHelper.startDownload(task);
        }
    }

    /**
     * Sends the first apk's id, comment flag, app status and collected flag to the controller and
     * rebinds the bar; it is skipped while no detail is loaded.
     */
    private void refreshDownloadInfo() {
        if (detailWithComment != null) {
            long apkId = detailWithComment.detail.appDetail.apkList.get(0).apkId;
            boolean isComment = detailWithComment.detail.hasComment;
            this.popViewDialog.setVersionInfo(appModel.versionCode, appModel.versionName);
            this.popViewDialog.setReportListener(reportListener);
            byte appStatus = detailWithComment.detail.appStatus;
            this.downloadController.setData(appModel, apkId, isComment, popViewDialog, statInfo, intentExtras,
                    isExternalEntry, appStatus, activityContext, detailWithComment.detail.collected);
            this.downloadController.setShareModel(buildShareModel(detailWithComment));
            downloadBar.setController(downloadController);
        }
    }

    /**
     * Reuses one ShareAppModel and overwrites its fields; extras is null when
     * buildPassThroughBundle finds no launch extras or no valid detail.
     */
    private ShareAppModel buildShareModel(AppInfoHolder detail) {
        if (detail == null) {
            return null;
        }
        if (shareModel == null) {
            shareModel = new ShareAppModel();
        }
        shareModel.appName = detail.detail.appDetail.appInfo.appName;
        shareModel.extras = buildPassThroughBundle();
        shareModel.apkType = appType;
        return shareModel;
    }

    private void refreshRelated() {
        // Passes a copy so later replacement of relatedItems does not alter the list the view
        // holds.
        relatedView.setRelatedApps(new ArrayList(relatedItems));
    }

    /**
     * Hands rating, first apk id and version, comment count, score and stat info to the comment
     * tab once; statsSent blocks later calls.
     */
    final void notifyCommentTab() {
        if (isDetailValid(detailWithComment) && !statsSent) {
            Map infoMap = new HashMap();
            infoMap.put("simpleModeInfo", appModel);
            infoMap.put("ratingInfo", detailWithComment.detail.appDetail.appInfo.ratingInfo);
            infoMap.put("apkId", detailWithComment.detail.appDetail.apkList.get(0).apkId);
            infoMap.put("count", detailWithComment.detail.commentCount);
            infoMap.put("commentScore", detailWithComment.detail.commentScore);
            infoMap.put("versionCode", detailWithComment.detail.appDetail.apkList.get(0).versionCode);
            infoMap.put("statInfo", statInfo);
            commentTabView.setData(infoMap);
            statsSent = true;
        }
    }

    /**
     * Starts four side loads keyed by the model: recommendations, install tracking, download
     * tracking and the first page of other apps.
     */
    private void loadInstalledApp() {
        if (appModel != null) {
            InstalledAppItem installedAppItem = new InstalledAppItem();
            installedAppItem.appId = appModel.appId;
            installedAppItem.packageName = appModel.packageName;
            installTaskId = installManager.requestRecommendations(1, installedAppItem, null, null, (byte) 0);
            appInstallTracker.load(appModel.packageName);
            downloadTracker.load(appModel);
            otherAppsModule.requestNextPage(appModel.packageName, null);
        }
    }

    /**
     * Replies whose sequence number differs from pendingRequestId are ignored. With retryCount at
     * 3, failures trigger three more requests (3 to 2, 2 to 1, 1 to 0) before the next failure
     * shows error page 2; error -800 shows page 3 at once without retrying.
     */
    final void onDetailResult(int seq, int result, AppInfoHolder retData) {
        XLog.v("AppDetailActivity", "errorCode:" + result);
        int errorCode = result;
        if (pendingRequestId != seq) {
            return;
        }
        if (errorCode == 0) {
            if (retData != null && isDetailValid(retData)) {
                detailWithComment = retData;
                onDetailLoaded();
                XLog.v("AppDetailActivity", "commentScore:" + retData.detail.commentScore + ", hasComment:"
                        + retData.detail.hasComment);
                this.popViewDialog.setScore(retData.detail.commentScore);
                this.commentTabView.setCommentScore(retData.detail.commentScore);
                // try to refresh the download view widget
                setDownloadBarState(currentTab + 1);
                if (relatedView != null) {
                    relatedView.setDescription(retData.detail.appDetail.appInfo.description);
                }
            } else {
                showErrorPage(1);
            }
            // Reset even when the reply was unusable, so a later reload gets the full retry count.
            retryCount = defaultRetryCount;
        } else {
            if (errorCode == -800) {
                showErrorPage(3);
                return;
            }
            // 还有重试次数时再次发起请求
            if (retryCount <= 0) {
                showErrorPage(2);
            } else {
                LoadResult localDetail = null;
                localDetail = isExternal() ? appDetailLoader.requestDetail(appModel, localApkInfo, appType)
                        : appDetailLoader.requestDetail(appModel, appType);
                // Stores the new id so only the reply to this retry is accepted.
                pendingRequestId = localDetail.requestId;
                --retryCount;
            }
        }

    }

    /**
     * A successful but empty result is downgraded to -1; relatedItems is replaced only by a
     * non-empty list, and the outcome is posted through pageScrollListener.
     */
    void notifyRelatedLoaded(int result, ArrayList retData) {
        ViewInvalidateMessage message = new ViewInvalidateMessage(MSG_ID_DATA);
        message.result = result;
        if (result == 0) {
            if (retData == null || retData.size() == 0) {
                // 没有数据时标记为加载失败
                message.result = -1;
            } else {
                relatedItems = retData;
            }
        }
        this.pageScrollListener.sendMessage(message);
    }

    /**
     * The result code is ignored; the view always gets a copy of the current relatedItems.
     */
    void onRelatedRefresh(int result) {
        refreshRelated();
    }

    /**
     * Failed calls post nothing; successful ones always carry hasNext and the page context, and
     * carry the list only when result is 0.
     */
    final void onCommentPage(int seq, int result, boolean isSuccess, List retData, boolean hasNext, byte[] context) {
        if (isSuccess) {
            ViewInvalidateMessage message = new ViewInvalidateMessage(MSG_ID_COMMENT_DATA);
            message.result = result;
            Map map = new HashMap();
            message.params = map;
            map.put(KEY_HAS_NEXT, hasNext);
            map.put(KEY_PAGE_CONTEXT, context);
            if (result == 0) {
                map.put(KEY_AUTHOR_MODEL, retData);
            }
            this.pageScrollListener.sendMessage(message);
        }
    }

    /**
     * On success the author apps are shown with the app description as the custom text; on failure
     * the view gets nulls and no next page.
     */
    final void onCommentsLoaded(int result, List retData, boolean hasNext, byte[] context) {
        if (result == 0) {
            String customUrl = null;
            if (detailWithComment != null) {
                customUrl = detailWithComment.detail.appDetail.appInfo.description;
            }
            relatedView.setAuthorApps(appModel.packageName, customUrl, new ArrayList(retData), context, hasNext);
        } else {
            relatedView.setAuthorApps(null, null, null, null, false);
        }
    }

    /**
     * True only for external launches without a share URL that already have a download task for
     * this app.
     */
    final boolean isInstallPending() {
        return (isExternalEntry && TextUtils.isEmpty(intentExtras.getString(IntentKeys.KEY_SHARE_URL))
                && DownloadManager2.getInstance().getDownloadTask(appModel) != null);
    }

    /**
     * Reports the button action under slot "03_001", with the model's recommendId as pass-back
     * data when there is one.
     */
    final void reportButtonAction(int action) {
        Map map = new HashMap();
        if (appModel != null) {
            map.put("tma_st_appid", Long.toString(appModel.appId));
        }
        if (appModel != null && appModel.recommendId != null) {
            StatReporter2.getInstance().report(getActivityPageId(), getSourcePageId(), "03_001", action, (byte) 2,
                    map, appModel.recommendId);
        } else {
            StatReporter2.getInstance().report(getActivityPageId(), getSourcePageId(), "03_001", action, (byte) 1,
                    map);
        }
    }

    /**
     * Valid means holder, detail, appDetail and appInfo are all non-null and apkList has at least
     * one entry, which callers rely on when they read apkList.get(0).
     */
    private boolean isDetailValid(AppInfoHolder holder) {
        boolean valid = false;
        if (holder != null && holder.detail != null) {
            AppDetailWithComment detail = holder.detail;
            if (detail != null && detail.appDetail != null && detail.appDetail.appInfo != null
                    && detail.appDetail.apkList != null && detail.appDetail.apkList.size() != 0) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Pauses child views and the download bar before the platform pause and the title bar after
     * it.
     */
    @Override
    protected void onPause() {
        headerView.pause();
        commentTabView.pause();
        // 底部下载控件onPause操作
        downloadBar.pause();
        if (!this.skipPauseMessage) {
            handler.sendEmptyMessageDelayed(1, 0);
        }
        super.onPause();
        titleView.pause();
        if (lifecycleHelper != null) {
            lifecycleHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        headerView.resume();
        // Re-measures the detail tab only when it is visible and a relayout was flagged.
        if (currentTab == 0 && tabView != null && needsLayout) {
            tabView.refreshHeight();
            tabView.requestLayout();
            needsLayout = false;
        }
        skipPauseMessage = false;
        commentTabView.resume();
        // 底部下载控件onResume操作
        downloadBar.resume();

        // Created lazily on the first resume and reused afterwards.
        if (this.lifecycleHelper == null) {
            lifecycleHelper = new LifecycleHelper();
        }

        this.lifecycleHelper.resume();
        super.onResume();
        titleView.resume();
        // Registers for the reload events (1087, 1096) and the collection events (1091, 1092) on
        // every resume; onDestroy removes all four.
        AstApp.self().getEventDispatcher().addUIEventListener(1091, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1087, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1096, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1092, this);

    }

    @Override
    protected void onDestroy() {
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.destroy();
        }

        if (this.downloadBar != null) {
            this.downloadBar.destroy();
        }
        super.onDestroy();
        AstApp.self().getEventDispatcher().removeUIEventListener(1091, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1092, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1096, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1087, this);
    }

    /**
     * Stores the pair the pop-up dialog hands back for later use.
     */
    @Override
    public void saveParams(String paramsName, int paramsValue) {
        saveParamName = paramsName;
        saveParamValue = paramsValue;
    }

    final boolean isExternal() {
        return this.isExternalEntry;
    }

    // 刷新底部栏显示数据
    public void refreshDownloadBar() {
        if (this.downloadBar != null) {
            this.downloadBar.refresh();
            setDownloadBarState(currentTab + 1);
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1087:
            case 1096:
                XLog.v("AppDetailActivity", "msg type:" + msg.what);
                // These events rerun the detail request, on a background task or from the engine
                // depending on the entry type.
                requestAppDetail();
                break;
            case 1091: {
                CollectionResult collectStatus = (CollectionResult) msg.obj;
                if (isDetailValid(detailWithComment)) {
                    XLog.d("AppDetailActivity", "titleView.setData -- collection = " + !collectStatus.state);
                    // For event 1091 the collected flag becomes the opposite of the reported
                    // state, and the title bar is rebound to show it.
                    detailWithComment.detail.collected = !collectStatus.state;
                    titleView.bindApp(
                            appModel,
                            new StatInfo(this.statInfo.apkId, this.getActivityPageId(), this.statInfo.sourceScene,
                                    this.statInfo.slotId, this.statInfo.extraData), detailWithComment);
                }
            }
                break;
            case 1092: {
                CollectionResult collectStatus = (CollectionResult) msg.obj;
                if (isDetailValid(detailWithComment)) {
                    // For event 1092 the collected flag takes the reported state directly.
                    detailWithComment.detail.collected = collectStatus.state ? true : false;
                    titleView.bindApp(
                            appModel,
                            new StatInfo(this.statInfo.apkId, this.getActivityPageId(), this.statInfo.sourceScene,
                                    this.statInfo.slotId, this.statInfo.extraData), detailWithComment);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null without launch extras or a valid detail; otherwise sets package, version code,
     * channel and app type, then copies each whitelisted launch key, using null for values that
     * are not strings.
     */
    public Bundle buildPassThroughBundle() {
        Bundle bundle = null;
        if (intentExtras != null && isDetailValid(detailWithComment)) {
            bundle = new Bundle();
            bundle.putString(IntentKeys.KEY_PACKAGE_NAME, appModel.packageName);
            bundle.putString(IntentKeys.KEY_VERSION_CODE, appModel.versionCode + "");
            bundle.putString(IntentKeys.KEY_CHANNEL_ID, appModel.channelId);
            bundle.putString(IntentKeys.KEY_APP_TYPE, appType + "");

            if (!intentExtras.isEmpty()) {
                Set<String> keySet = intentExtras.keySet();
                for (String key : keySet) {
                    if (passThroughKeys.contains(key)) {
                        bundle.putString(key, intentExtras.getString(key));
                    }
                }
            }
        }
        return bundle;
    }

    public void scrollToTop() {
        if (scrollView != null) {
            // Posting queues the scroll on the UI thread, so it runs after layout work that is
            // already pending.
            scrollView.post(new ScrollTask(this));
        }
    }

}
