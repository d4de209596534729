/*
 * Backs a search-suggestion list whose rows are matched apps first and then matched keyword
 * strings, both held in the adapter's own copies of the lists given to setData. Positions below
 * the app count become app rows showing icon, name, size, download state and a related-apps area.
 * The remaining positions become word rows that pass clicks to the listener given at construction.
 * handleDownloadClick chooses a download action from the app's current state. Between
 * registerListeners and unregisterListeners, dispatcher events 1008 and 1015 post a
 * RefreshRunnable to the main handler.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qd.tencent.assistant.component.OneMoreAppView;
import qd.tencent.assistant.manager.AppStateManager;

public class SearchMatchAdapter extends BaseAdapter implements UIEventListener{
	
    private static int TYPE_APP = 0;
    private static int TYPE_WORD = 1;
    private LayoutInflater inflater = null;
    private ArrayList appList = null;
    private ArrayList wordList = null;	
    private View.OnClickListener clickListener = null;
    
    /**
     * Passed unchanged to every related-apps area in bindOneMoreArea; nothing in this class
     * assigns it another value.
     */
    private long sourceId = -100L;    
    /**
     * Searched by download-ticket tag in handleDownloadClick to find the image that is animated
     * when a download starts.
     */
    private View containerView = null;
    Context context;	
	String keyword = null;
	/**
	 * Its relatedApps map, keyed by package name, is read in bindOneMoreArea; loadRelatedApps
	 * requests its entries.
	 */
	private AppStateManager stateManager;
	
	public SearchMatchAdapter(Context context, View containerView, View.OnClickListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		clickListener = listener;
		this.containerView = containerView;
		stateManager = new AppStateManager(this);
	}

	/**
	 * A null list leaves the previous contents in place rather than clearing them, so passing null
	 * apps with new words keeps the old apps above the new words. Non-null lists are copied into
	 * the adapter's own list, so later changes to the caller's list are not seen until the next
	 * call.
	 */
	public void setData(ArrayList retAppList, ArrayList retWordList, String word) {		
		this.keyword = word;		
		if(retAppList != null) {
			if(appList == null) {
				appList = new ArrayList();
				appList.addAll(retAppList);
			} else {
				appList.clear();
				appList.addAll(retAppList);
			}
		}
		
		if(retWordList != null) {
			if(wordList == null) {
				wordList = new ArrayList();
				wordList.addAll(retWordList);	
			} else {
				wordList.clear();
				wordList.addAll(retWordList);
			}
		}
		
		// Runs even when both lists are null and nothing changed.
		notifyDataSetChanged();
	}

	/**
	 * Estimates the list's pixel height without a layout pass. Each app row counts an 18sp line
	 * and a 10sp line plus 26.5dp, and each word row counts a 16sp line plus 32dp plus 2px.
	 * Related-apps areas are not counted.
	 */
	public int getTotalHeight(){
		int totalHeight = 0;
		if(appList != null){
			totalHeight += (measureTextHeight(ViewUtils.getSpValue(18.0f))
					+ measureTextHeight(ViewUtils.getSpValue(10.0f)) + ViewUtils
					.dip2px(context, 26.5f))
					* appList.size();
		}
		if(wordList != null){
			totalHeight += (measureTextHeight(ViewUtils.getSpValue(16.0f))+ ViewUtils.dip2px(context,  32f)+2) * wordList.size();
		}
		return totalHeight;
    }
	
	/**
	 * Returns the line height of a default Paint at the given pixel size: font-metrics bottom
	 * minus top, rounded up, so a span of 23.4px gives 24.
	 */
	private int measureTextHeight(float testSize){
		Paint p = new Paint();
		p.setTextSize(testSize); 
		Paint.FontMetrics fm = p.getFontMetrics();
		return (int)Math.ceil(fm.bottom - fm.top);
	}
	
	@Override
	public Object getItem(int position) {
		// Positions run through the apps, then the words. With 3 apps and 2 words, position 4 maps
		// to word index 1, and position 5 or higher returns null.
		if(appList != null) {
			if(position < appList.size()) {
				return appList.get(position);
			} else if(wordList != null && wordList.size() != 0){
				int idx = position - appList.size(); 
				if(idx < wordList.size()) {
					return wordList.get(idx);
				}
			}
		} else if(wordList != null && wordList.size() != 0){
			if(position < wordList.size()) {
				return wordList.get(position);
			}
		}
		
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Any position past the apps is treated as a word row, even when wordList is null.
		if(appList != null && position < appList.size()) {
			return TYPE_APP;
		} else {
			return TYPE_WORD;
		}
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(appList != null) {
			count += appList.size();
		}
		
		if(wordList != null) {
			count += wordList.size();
		}
		
		return count;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		if(TYPE_APP == getItemViewType(position)) {
			AppViewHolder holder = null;
			// A recycled view is reused only if its tag carries a holder of this row's kind.
			// Otherwise a fresh layout is inflated and its subviews are looked up once and stored
			// in a new ViewTag.
			if(view != null && ((ViewTag)view.getTag()).appHolder != null) {
				holder = ((ViewTag)view.getTag()).appHolder;
			} else {
				holder = new AppViewHolder(this);
				view = inflater.inflate(R.layout.search_app_item, null);				
				holder.appIconView = (AppIconView) view.findViewById(R.id.app_icon_img);
				holder.appNameText = (TextView) view.findViewById(R.id.app_name_txt);
				holder.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
				holder.downloadTimesText = (TextView) view.findViewById(R.id.download_times_txt);
				holder.updateSizeInfoView = view.findViewById(R.id.app_updatesizeinfo);
				holder.sumSizeText = (TextView) view.findViewById(R.id.app_size_sumsize); 
				holder.scoreTrueSizeText = (TextView) view.findViewById(R.id.app_score_truesize);
				holder.sizeText = (TextView) view.findViewById(R.id.app_size_text);
				holder.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
				holder.sortText = (TextView) view.findViewById(R.id.text_sort);
				holder.oneMoreArea = (OneMoreAppView)view.findViewById(R.id.one_more_area);
				holder.loadingArea = (ProgressBar)view.findViewById(R.id.loading_area);
				holder.oneMoreLineTopLong = (ImageView)view.findViewById(R.id.one_more_app_line_top_long);
				holder.oneMoreArrow = (ImageView)view.findViewById(R.id.one_more_app_arrow);
				ViewTag tag = new ViewTag(this);
				tag.appHolder = holder;
				view.setTag(tag);
			}
			// The sort text is hidden on every app row, whether the view is new or recycled.
			holder.sortText.setVisibility(View.GONE);
			SimpleAppModel appModel = (SimpleAppModel)getItem(position);
			bindAppItem(holder, appModel, position);
			// A new listener is built on each bind so it carries this row's current model and
			// position, not those of an earlier row the view showed.
			view.setOnClickListener(new AppItemClickListener(this, appModel, position));
						
		} else {
			WordViewHolder holder =null;
			if(view != null && ((ViewTag)view.getTag()).wordHolder != null) {
				holder = ((ViewTag)view.getTag()).wordHolder;
			} else {
				view = inflater.inflate(R.layout.search_match_word, null);
				holder = new WordViewHolder(this);
				holder.contentText = (TextView) view.findViewById(R.id.content);
				ViewTag tag = new ViewTag(this);
				tag.wordHolder = holder;
				view.setTag(tag);
			}
			// The row's position is stored as its view id, because the shared click listener
			// receives only the view.
			view.setId(position);
			bindWordItem(holder, (String)getItem(position));
			view.setOnClickListener(clickListener);
		}
				
		return view;
	}
	
	/**
	 * Slot ids are 1-based: position 0 is passed to parseSlotId as 1, and the result is prefixed
	 * with "05_".
	 */
	String getSlotName(int pos) {
		return "05_" + TextUtil.parseSlotId(pos+1);
	}
	
	private void bindAppItem(AppViewHolder holder, SimpleAppModel model, final int position) {
		if(model == null || holder == null) {
			return;
		}
		
		holder.appNameText.setText(model.appName);		
		
		//判断是否有原创标识
		int flag = (int)(model.flags >> 2) & 0x3;
		// Bits 2 and 3 of flags form a two-bit field, and only the value 1 adds the badge; for
		// example, flags 0b0100 gives 1.
		if(1 ==  flag){
			Drawable originalImage = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
			originalImage.setBounds(0, 0, originalImage.getMinimumWidth(), originalImage.getMinimumHeight());
			holder.appNameText.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6f));
			holder.appNameText.setCompoundDrawables(null, null, originalImage, null);
		}else{
			// Clearing the drawables matters because a recycled row may still carry the badge from
			// the app it showed before.
			holder.appNameText.setCompoundDrawables(null, null, null, null);
		}
		
		holder.appIconView.setAppInfo(model, new StatInfo(model.appId, 200703, 0L, keyword, 0L), -100L);				
		holder.stateButton.setAppModel(model);
		holder.downloadTimesText.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
		// Incremental updates show both the full size and the patch size in place of the single
		// size text. Each branch sets both visibilities, so a recycled row never keeps the other
		// layout.
		if(model.isIncrementalUpdate()){
			holder.updateSizeInfoView.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.GONE);
			holder.sumSizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
			holder.scoreTrueSizeText.setText(MemoryUtils.formatSizeM(model.patchSize));
		}else{
			holder.updateSizeInfoView.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
		}
		holder.stateButton.setOnClickListener(new DownloadButtonListener(this, holder, model, position));		
		// bindOneMoreArea runs last and may show, hide or rebind the related-apps area for this
		// package.
		SortNumHelper.setSortNumImage(model, holder.sortNumImage);
		bindOneMoreArea(holder, model, position);
	}
	
	/**
	 * DOWNLOAD and UPDATE always request related apps again and show the loading spinner. PAUSED
	 * does this only while the arrow is hidden, so a row whose area is already open does not
	 * reload. All other states leave the area as it is.
	 */
	void updateAppButtons(AppViewHolder holder, SimpleAppModel model) {
		
		AppConst.AppState state = AppStateHelper.getAppState(model);
		switch (state) {
		case DOWNLOAD:
		case UPDATE:
			stateManager.loadRelatedApps(model);
			holder.oneMoreArrow.setVisibility(View.VISIBLE);
			holder.oneMoreLineTopLong.setVisibility(View.VISIBLE);
			holder.loadingArea.setVisibility(View.VISIBLE);
			holder.oneMoreArea.setVisibility(View.GONE);
			break;
		case PAUSED:
			if(holder.oneMoreArrow.getVisibility() == View.GONE) {
				stateManager.loadRelatedApps(model);
				holder.oneMoreArrow.setVisibility(View.VISIBLE);
				holder.oneMoreLineTopLong.setVisibility(View.VISIBLE);
				holder.loadingArea.setVisibility(View.VISIBLE);
				holder.oneMoreArea.setVisibility(View.GONE);
				
			} 
			break;
		default:
			break;
		}
	}
	
	private void bindOneMoreArea(AppViewHolder holder, SimpleAppModel model, final int position) {
		try {
			// A non-empty related list shows the arrow and line, hides the spinner, and binds the
			// list with the search keyword and this row's slot name. An empty or missing list
			// hides all four parts. A NullPointerException is caught and printed, leaving the
			// row's views as they were.
			List<SimpleAppModel> modelList = (List<SimpleAppModel>) stateManager.relatedApps.get(model.packageName);
			if (modelList != null && modelList.size() > 0) {
				holder.oneMoreArrow.setVisibility(View.VISIBLE);
				holder.oneMoreLineTopLong.setVisibility(View.VISIBLE);
				holder.loadingArea.setVisibility(View.GONE);
				AppListParams params = new AppListParams();
				params.setCategoryId(0L);
				params.setGroupId(0L);
				params.setSearchKeyword(keyword);
				params.setAppList(modelList);
				holder.oneMoreArea.bindApps(modelList, getSlotName(position), params, sourceId);
			} else {
				// 隐藏这部分
				holder.loadingArea.setVisibility(View.GONE);
				holder.oneMoreArrow.setVisibility(View.GONE);
				holder.oneMoreLineTopLong.setVisibility(View.GONE);
				holder.oneMoreArea.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}

	private void bindWordItem(WordViewHolder holder, String word) {
		holder.contentText.setText(word);
	}

	/**************************** download click listener *****************************/
	void handleDownloadClick(SimpleAppModel model, String slotId) {
		// The existing task for the model is reused, or a new one is created. Either way it is
		// stamped with a stat record carrying the keyword and slotId before any action, so the
		// action is tagged with this search slot.
		if (model != null) {
			DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
			StatInfo monitorStatInfo = new StatInfo(
					model.appId, 200703, 0L, keyword, 0L);
			monitorStatInfo.slotId = slotId;
			if(task == null) {
				task = DownloadTask2.create(model, monitorStatInfo);
			}
			task.updateStatInfo(200703, monitorStatInfo);

			AppConst.AppState state = AppStateHelper.getAppState(model);
			switch (state) {
			case DOWNLOAD:
			case UPDATE:
				// findViewWithTag returns null when no view under the container carries this
				// ticket as its tag; the lookup runs before the download starts.
				ImageView img = (ImageView) containerView.findViewWithTag(task.downloadTicket);
				DownloadActionHelper.startDownload(task);
				AniUtil.startDownloadAnimation(img);
				break;
			case DOWNLOADING:
			case QUEUING:
				DownloadActionHelper.pauseDownload(task.downloadTicket);
				break;
			case PAUSED:
				DownloadActionHelper.resumeDownload(task);
				break;
			case DOWNLOADED:
				DownloadActionHelper.installApk(task);
				break;
			case INSTALLED:
				DownloadActionHelper.openApp(task);
				break;
			// ILLEGAL and FAIL retry through the same startDownload call as a fresh download, but
			// without the animation.
			case ILLEGAL:
			case FAIL:
				DownloadActionHelper.startDownload(task);
				break;
			case INSTALLING:
				Toast.makeText(context, R.string.tips_slicent_install,
						Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, R.string.tips_slicent_uninstall,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
	
	/**************************** UI Event listener ***********************************/
	public void registerListeners() {
		// Both event codes are handled in handleUIEvent, and unregisterListeners removes the same
		// two.
		AstApp.self().getEventDispatcher().addUIEventListener(1008, this);
		AstApp.self().getEventDispatcher().addUIEventListener(1015, this);
	}

	public void unregisterListeners() {
		AstApp.self().getEventDispatcher().removeUIEventListener(1008, this);
		AstApp.self().getEventDispatcher().removeUIEventListener(1015, this);
	}

	@Override
	public void handleUIEvent(Message msg) {
		DownloadTask2 task = null;
		switch(msg.what) {
			case 1008:
				{
					// When obj is not a DownloadTask2, task stays null and the loop below is
					// skipped.
					if(msg.obj instanceof DownloadTask2) {
						task = (DownloadTask2)msg.obj;
						
						if(task == null || TextUtils.isEmpty(task.downloadTicket)) {
							// This break leaves the whole switch, so a task with an empty ticket
							// triggers no refresh.
							break;
						}
					}
					if(appList != null && task != null) {
						Iterator iter = appList.iterator();
						while(iter.hasNext()) {
							SimpleAppModel model = (SimpleAppModel)iter.next();
							if(model.getDownloadTicket().equals(task.downloadTicket)) {
								// Each app whose ticket matches posts its own refresh.
								refreshList();
							}
						}
					}
					break;
				}
				
			case 1015:
				// Refreshes the states of every app and then posts one refresh, whichever app the
				// event concerns.
				AppStateHelper.refreshStates(appList);
				refreshList();
			break;
			default:
			break;
		}
	}
	
	private void refreshList() {
		// Posting to the main handler runs the list update on the UI thread, whatever thread
		// delivered the event.
		HandlerUtils.getMainHandler().post(new RefreshRunnable(this));
	}
	
	/**
	 * Empties both lists but does not call notifyDataSetChanged.
	 */
	public void clearData() {
		if(wordList != null){
			wordList.clear();
		}
		if(appList != null) {
			appList.clear();
		}
	}
}
