/*
 * Debug screen that lists labelled DebugItem entries, each tied to an action object holding this
 * activity, and shows them through DebugAdapter in a ListView. onCreate creates the helpers and
 * sets context, and only then calls initDebugItems, which registers this activity as the listener
 * on several engines. The engines report back through the callback methods here. Each callback
 * flattens its result into a map of numbered string keys and passes it to
 * adapter.startResultActivity under the matching label. onDestroy nulls the adapter, so any result
 * that arrives later is dropped by the adapter null check in every result callback.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import com.tencent.assistant.activity.engine.GameBannerEngine;
import com.tencent.assistant.activity.engine.GameSubjectEngine;
import com.tencent.assistant.activity.engine.callback.GameBannerCallback;
import com.tencent.assistant.activity.engine.callback.GameSubjectCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdLocationInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.DownloadHelper;
import com.tencent.assistant.module.SearchEngine;
import com.tencent.assistant.module.TaskManager;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.AppPageCallback;
import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.HomePageCallback;
import com.tencent.assistant.module.callback.HotListCallback;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qd.tencent.assistant.adapter.DebugAdapter;
import qd.tencent.assistant.adapter.DebugItem;
import qd.tencent.assistant.db.helper.DbHelper;
import qd.tencent.assistant.db.helper.DebugDbHelper;
import qd.tencent.assistant.module.ChannelConfigCallback;

/**
 * One instance implements all these callback interfaces, so the same activity can be registered
 * with each engine and receive every kind of result.
 */
public class DActivity extends Activity implements GameBannerCallback, GameSubjectCallback, HomePageCallback,
        AppDetailCallback, HotListCallback, CategoryCallback, SearchCallback, AppPageCallback, ChannelConfigCallback {
	
    static final String TAG = DActivity.class.getSimpleName() ;
    DbHelper dbHelper ;
    DebugDbHelper debugDbHelper ;
    Context context = null ;
    private ListView debugListView = null ;
    DebugAdapter adapter = null ;
    
    /**
     * Button texts for the list. The callbacks pass the same label fields to startResultActivity,
     * which ties each result screen to the item that asked for it.
     */
    private String webViewLabel = "进入webView" ;
    private String fetchHomeDataLabel = "获取首页数据" ;
    private String modifyChannelLabel = "修改渠道号" ;
    private String searchHotwordLabel = "获取搜索热词" ;
    private String categoryListLabel = "获取分类列表" ;
    private String appUpdatePushLabel = "获取应用更新PUSH" ;
    private String recommendPushLabel = "获取推荐PUSH、活动、智能推荐" ;
    private String clearPushPopupLabel = "清除PUSH，弹层，活动已展示记录" ;
    String readCachePushLabel = "读取缓存PUSH" ;
    String readPopupCacheLabel = "读取弹层缓存数据" ;
    private String clearPushActivityLabel = "清除PUSH，活动，推荐记录" ;
    String viewCacheLabel = "查看活动和推荐缓存" ;
    private String splashLabel = "拉取闪屏" ;
    private String hotListLabel = "获取最热列表" ;
    private String searchResultLabel = "获取搜索结果" ;
    private String gameBannerLabel = "获取游戏BANNER" ;
    private String gameSubjectLabel = "获取游戏专题" ;
    private String deleteDownloadTaskLabel = "删除下载任务" ;
    String refreshDownloadPosLabel = "刷新下载位置" ;
    private String openDeleteApkLabel = "进入删除APK页面" ;
    private String giftCenterLabel = "礼包中心" ;
    private String giftPageLabel = "礼包页面" ;
    private String firstPublishListLabel = "拉取首发应用列表" ;
    private String concurrentTestLabel = "并发测试" ;
    private String fetchCategoriesLabel = "拉取分类" ;
    private String channelConfigLabel = "拉取渠道侧配置" ;
    private String coolmartProtocolLabel = "Coolmart协议访问" ;
    private String toastTestLabel = "TOAST测试" ;
    private String crashReportTestLabel = "Crash上报测试" ;
    private String openActivityTestLabel = "打开活动测试页面" ;
    private String mockLoginLabel = "模拟活动页登陆，踢掉酷云登陆" ;
    private String logSwitchLabel = "写日志开关" ;
    private String appUpdateLabel = "应用更新" ;
    private String jumpAppDetailLabel = "跳转应用详情" ;
    String fetchAppDetailLabel = "拉取应用详情" ;
    private String addSmartTaskLabel = "添加智能下载任务" ;
    private String startSmartTaskLabel = "开始智能下载任务" ;
    String viewSmartTaskLabel = "查看智能下载任务" ;
    private String deleteInvalidSmartTaskLabel = "删除无效智能下载任务以及APK" ;
    private String deleteAllSmartTaskLabel = "删除所有智能下载任务" ;
    private String viewSmartProgressLabel = "查看智能下载进度" ;
    private String addDebugBroadcastLabel = "增加调试广播" ;
    
    /**
     * These engines are created with the activity. initDebugItems registers this activity as the
     * listener on recordHandler, popupHandler, cacheManager and smartTaskHelper, so their results
     * come back to the callbacks below.
     */
    GameSubjectEngine recordHandler = new GameSubjectEngine() ;
    GameBannerEngine popupHandler = new GameBannerEngine() ;
    private TaskManager taskManager = new TaskManager(2) ;
    private TaskManager taskManagerAlt = null ;
    AppDetailEngine smartTaskHelper = new AppDetailEngine() ;
    private DownloadHelper downloadHelper = null ;
    SearchEngine cacheManager = new SearchEngine() ;
    /**
     * list view数据
     */
    private List debugItems ;
    /**
     * Read in onAppDetailLoaded by request id; the Integer id is autoboxed as the key.
     */
    Map pageDataMap = new HashMap() ;
    BroadcastReceiver debugReceiver = new DebugBroadcastReceiver(this) ;
    
    @Override
    protected void onDestroy() {
    	super.onDestroy() ;
    	// The adapter is cleared and then nulled. Every result callback checks adapter for null,
    	// so a request that finishes after destroy opens no result screen.
    	adapter.clear() ;
    	this.taskManager.unregister(this) ;
    	adapter = null ;
    	debugListView = null ;
    	context = null ;
    }
    
    /**
     * Builds debugItems in display order and creates the adapter over the finished list. It must
     * run after onCreate has set context, because the detail engine is registered with context
     * cast to AppDetailCallback, and that cast only works while context holds this activity.
     */
    private void initDebugItems(){
        debugItems = new ArrayList() ;
        
        debugItems.add(new DebugItem(webViewLabel, new EnterWebViewAction(this)));
        
        // 新建智能下载任务
        Map stringAddvedPara = new HashMap() ;
        // Items that take input carry a one-entry map whose key and value are the same parameter
        // name. The map is passed to DebugItem next to the action.
        stringAddvedPara.put("pkgName", "package_name") ;
        debugItems.add(new DebugItem(addSmartTaskLabel, new AddSmartDownloadTaskAction(this), stringAddvedPara)) ;
        
        // 添加调试广播
        debugItems.add(new DebugItem(addDebugBroadcastLabel, new AddDebugBroadcastAction(this))) ;
        
        // 开始智能下载任务
        debugItems.add(new DebugItem(startSmartTaskLabel, new StartSmartDownloadTaskAction(this))) ;
        
        // 删除无效智能下载任务以及APK
        debugItems.add(new DebugItem(deleteInvalidSmartTaskLabel, new DeleteInvalidSmartDownloadTasksAction(this))) ;
        
        // 删除所有智能下载任务
        debugItems.add(new DebugItem(deleteAllSmartTaskLabel, new DeleteAllSmartDownloadTasksAction(this))) ;
        
        // 查看智能下载任务详情
        debugItems.add(new DebugItem(viewSmartTaskLabel, new ViewSmartDownloadTasksAction(this))) ;
        
        // 获取应用详情 
        Map stringAddvedParaForGetAppDetail = new HashMap() ;
        stringAddvedParaForGetAppDetail.put("package_name", "package_name") ;
        // context is this activity at this point, so this registers the activity itself for
        // onAppDetailLoaded.
        this.smartTaskHelper.register((AppDetailCallback) this.context) ;
        debugItems.add(new DebugItem(fetchAppDetailLabel, new FetchAppDetailAction(this), stringAddvedParaForGetAppDetail)) ;
        
        // 详情页跳转
        Map stringAddedParaForJumpDetail = new HashMap() ;
        stringAddedParaForJumpDetail.put("detail_page", "detail_page") ;
        debugItems.add(new DebugItem(jumpAppDetailLabel, new JumpAppDetailAction(this), stringAddedParaForJumpDetail)) ;
        
        // 首页数据拉取
        debugItems.add(new DebugItem(fetchHomeDataLabel, new FetchHomeDataAction(this))) ;
        
        // 渠道号修改
        Map stringAddedParams = new HashMap() ;
        stringAddedParams.put("channel_id", "channel_id") ;
        debugItems.add(new DebugItem(modifyChannelLabel, new ModifyChannelAction(this), stringAddedParams)) ;
        
        // 获取分类列表
        debugItems.add(new DebugItem(categoryListLabel, new FetchCategoryListAction(this))) ;
        
        // 获取推荐PUSH,活动,智能推荐
        debugItems.add(new DebugItem(recommendPushLabel, new FetchRecommendPushAction(this))) ;
        
        // 读取缓存PUSH
        debugItems.add(new DebugItem(this.readCachePushLabel, new ReadCachedPushAction(this))) ;
        
        // 读取弹层缓存数据
        debugItems.add(new DebugItem(readPopupCacheLabel, new ReadPopupCacheAction(this))) ;
        
        // 查看活动和推荐缓存
        debugItems.add(new DebugItem(viewCacheLabel, new ViewActivityCacheAction(this))) ;
        
        // 清除PUSH，活动，推荐记录
        debugItems.add(new DebugItem(clearPushActivityLabel, new ClearPushRecordsAction(this))) ;
        
        /**
         * 查询搜索结果
         */
        Map stringAddedParaForSearchResult = new HashMap() ;
        stringAddedParaForSearchResult.put("key_word", "key_word") ; 
        // The listener is registered before the item is added, so a search started from the list
        // has a receiver for onAppListLoaded.
        cacheManager.register(this) ;
        debugItems.add(new DebugItem(searchResultLabel, new FetchSearchResultAction(this), stringAddedParaForSearchResult)) ;
        
        // 游戏BANNER
        popupHandler.register(this) ;
        debugItems.add(new DebugItem(gameBannerLabel, new FetchGameBannerAction(this))) ;
        
        // 游戏专题
        recordHandler.register(this) ;
        debugItems.add(new DebugItem(gameSubjectLabel, new FetchGameSubjectAction(this))) ;
        
        // 删除下载任务
        debugItems.add(new DebugItem(deleteDownloadTaskLabel, new DeleteDownloadTaskAction(this))) ;
        
        debugItems.add(new DebugItem(refreshDownloadPosLabel, new RefreshDownloadPositionAction(this))) ;
        
       //礼包页面
        debugItems.add(new DebugItem(giftPageLabel, new OpenGiftPageAction(this)));
        
        //礼包中心
        debugItems.add(new DebugItem(giftCenterLabel, new OpenGiftCenterAction(this)));
        
        // 渠道侧配置
        debugItems.add(new DebugItem(channelConfigLabel, new FetchChannelConfigAction(this))) ;
        
        // Coolmart协议访问
        debugItems.add(new DebugItem(coolmartProtocolLabel, new CoolmartProtocolAction(this))) ;
        
        // 打开活动测试页面
        debugItems.add(new DebugItem(openActivityTestLabel, new OpenActivityTestPageAction(this))) ;
        
        debugItems.add(new DebugItem(mockLoginLabel, new MockActivityLoginAction(this)));
		
		// 日志开关
        debugItems.add(new DebugItem(logSwitchLabel, new LogSwitchAction(this))) ;
        
        // This item uses a literal label, not one of the label fields.
        debugItems.add(new DebugItem("启动登陆", new StartLoginAction(this))) ;
        // Created last so the adapter sees every item; the base context is passed rather than the
        // activity.
        adapter = new DebugAdapter(debugItems, getBaseContext()) ;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new DbHelper() ;
		debugDbHelper = new DebugDbHelper() ;
		this.setContentView(R.layout.d_layout) ;
		context = this ;
		this.debugListView = (ListView) findViewById(R.id.debug_view) ;
		// Items are built after the list view is found and before it receives the adapter, since
		// initDebugItems is what creates the adapter.
		initDebugItems() ;
		debugListView.setAdapter(adapter) ;
		// Keeps the soft keyboard hidden when the screen opens, even though some items take text
		// parameters.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	final void noOp(){}
	
	/**
	 * These two list callbacks are left empty, so results that arrive through them show no screen.
	 */
	@Override
	public void onListLoadedA(ArrayList appsA, int totalCountA,
			boolean isFirstPageA) {
		
	}
	@Override
	public void onListLoadedB(ArrayList appsA, ArrayList appsB,
			int totalCountA) {
		
	}
	@Override
	public void onCategoriesLoaded(int requestId, int errorCode, List colorCards, List categories, List moreCategories) {
        Map hashMap = new HashMap() ;
        // One counter runs across all three lists, so the keys stay contiguous. With 2 colour
        // cards and 3 categories, the keys are "0","1" for the cards and "2","3","4" for the
        // categories. A null list is skipped without using any numbers.
        Integer i = 0 ;
        if(null != colorCards){
            Iterator iterator = colorCards.iterator() ;
            while(iterator.hasNext()){
                ColorCardItem colorCardItem = (ColorCardItem) iterator.next() ;
                // i++ is applied before the concatenation, so the first entry gets key "0" and i
                // becomes 1.
                hashMap.put(i++ + "", colorCardItem.toString()) ;
            }
        }
        if(null != categories){
            Iterator iterator = categories.iterator() ;
            while(iterator.hasNext()){
                AppCategory appCategory = (AppCategory) iterator.next() ;
                hashMap.put(i++ + "", appCategory.toString()) ;
            }
        }
        if(null != moreCategories){
            Iterator iterator = moreCategories.iterator() ;
            while(iterator.hasNext()){
                AppCategory appCategory = (AppCategory) iterator.next() ;
                hashMap.put(i++ + "", appCategory.toString()) ;
            }
        }
        if(null != adapter) adapter.startResultActivity(categoryListLabel, hashMap) ;
	}
	@Override
	public void onAppListLoaded(int requestId, int totalCountA, boolean isFirstPageA, int total, ArrayList extras, boolean hasMore, List apps, AppDetail detail, ArrayList detailAppsA) {
		Map map = new HashMap() ;
		if(null != apps){
			Iterator iterator = apps.iterator() ;
			int i = 0 ;
			while(iterator.hasNext()){
				SimpleAppModel simpleAppModel = (SimpleAppModel) iterator.next() ;
				// Each app becomes one value of six fields joined by newlines: id, package, name,
				// version, size and download URL. The key is the app's position in the list.
				map.put("" + i++, simpleAppModel.appId
						+ "\n" + simpleAppModel.packageName + "\n" + simpleAppModel.appName + "\n" 
						+ simpleAppModel.versionName + "\n" + simpleAppModel.fileSize + "\n" + simpleAppModel.downloadUrl);
			}
		}
		if(null != adapter) adapter.startResultActivity(searchResultLabel, map) ;
	}
	@Override
	public void onGameAdLocationsLoaded(int requestId, int errorCode, List gameAdLocations) {
		Map map = new HashMap() ;
		// Unlike the other callbacks, this list is iterated without a null check.
		Iterator iterator = gameAdLocations.iterator() ;
		int i = 0 ;
		while(iterator.hasNext()) {
			GameAdLocationInfo gameAdLocationInfo = (GameAdLocationInfo) iterator.next() ;
			map.put("" + i++, gameAdLocationInfo.toString()) ;
		}
		if(null != adapter) adapter.startResultActivity(DActivity.this.gameBannerLabel, map) ;
	}
	@Override
	public void onGameSubjectsLoaded(int totalCountB, int requestId, boolean isReturnCache, List gameSubjects) {
		Map map = new HashMap() ;
		if(null != gameSubjects) {
			Iterator iterator = gameSubjects.iterator() ;
			int i = 0 ;
			while(iterator.hasNext()) {
				GameSubjectItemInfo gameSubjectItemInfo = (GameSubjectItemInfo) iterator.next() ;
				map.put("" + i++, gameSubjectItemInfo.toString()) ;
			}
		}
		if(null != adapter) adapter.startResultActivity(DActivity.this.gameSubjectLabel, map) ;
	}
	@Override
	public void onAppGroupsLoaded(int totalCountB, int requestId, boolean isReturnCache, Map showAppIds, ArrayList adsInfo, boolean AAA) {
		Map map = new HashMap() ;
		if(null != showAppIds) {
			Set keys = showAppIds.keySet() ;
			// The keys of showAppIds are read as AppGroupInfo. Each entry's value is that group's
			// text followed by the whole showAppIds map, so every entry repeats the full map.
			Iterator<AppGroupInfo> iterator = keys.iterator() ;
			int i = 0 ;
			while(iterator.hasNext()) {
				AppGroupInfo appGroupInfo = iterator.next() ;
				map.put("" + i++, appGroupInfo.toString() + "|" + showAppIds.toString()) ;
			}
		}
		if(null != adapter) adapter.startResultActivity(DActivity.this.hotListLabel, map) ;
	}
	@Override
	public void onAppDetailLoaded(int requestId, int errorCode, AppInfoHolder appInfoHolder) {
		if(null != appInfoHolder) {
			SimpleAppModel simpleAppModel = appInfoHolder.getAppModel() ;
			String pkgName = (String) pageDataMap.get(requestId) ;
			// Bits 12 and 11 of flags are isolated by shifting and then masking with 1. For flags
			// = 6144 (binary 1 1000 0000 0000), both bits are 1. For flags = 4096, status is 1 and
			// hasOldVersion is 0.
			long status = (simpleAppModel.flags >> 12) ;
			status = (status & 1L) ;
			long hasOldVersion = (simpleAppModel.flags >> 11) ;
			hasOldVersion = (hasOldVersion & 1L) ;
			Map map = new HashMap() ;
			map.put("detail", "appName:" + simpleAppModel.appName + ", appId:" + simpleAppModel.appId
					+ ", apkId:" + simpleAppModel.apkId + ", pkg:" + simpleAppModel.packageName
					+ "mFlag 12th:" + status
					+ ", 11th:" + hasOldVersion) ;
			if(null != adapter) adapter.startResultActivity(DActivity.this.fetchAppDetailLabel, map) ;
		}

	}
	@Override
	public void onColorCardsLoaded(int requestId, int errorcode,
			boolean isFirstPageA, byte[] contextData, boolean isCompleted,
			ArrayList colorCardsA, List subjectCardList, List appCardList) {
		Map map = new HashMap() ;
		if(null != colorCardsA){
			for (int i = 0; i < colorCardsA.size(); i++) {
                ColorCardItem item = (ColorCardItem) colorCardsA.get(i) ;
                map.put("" + i, item.toString()) ;
            }
        }
        // Only appCardList entries are added, each cast to SubjectCard, and only when colorCardsA
        // is also non-null.
        if(null != colorCardsA && null != appCardList){
            for (int i = 0; i < appCardList.size(); i++) {
                map.put("" + i + colorCardsA.size(), ((SubjectCard) appCardList.get(i)).toString()) ;
            }
	    }
        if(null != adapter) adapter.startResultActivity(fetchHomeDataLabel, map) ;
	}
	@Override
	public void onChannelConfigLoaded(Map map) {
        // The channel configuration map is shown as received, with no renumbering.
        if(null != adapter) adapter.startResultActivity(channelConfigLabel, map) ;
	}
	
}
