/*
 * Backs a ranked list of apps by turning a list of SimpleAppModel items into one of three row
 * layouts: a plain row, an installed-app row or a quality card. getItemViewType picks the layout
 * from the network state, a compact-list setting, the app's install state and the item's cardType,
 * and getView fills in the matching holder. Each row's state button gets a click listener unless
 * downloading the app is restricted, and handleDownloadAction turns the app's current state into
 * start, pause, resume, install, open or a toast. registerListeners and unregisterListeners add
 * and remove the same three dispatcher events, so calls should be paired. Those events lead to
 * refreshList, which posts a refresh to the main handler.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the list adapter and as a listener for dispatcher events, so the items list is read
 * by getView and also walked and updated by handleUIEvent.
 */
public class RankHotListAdapter extends BaseAdapter implements UIEventListener {
	Context context;
	
	/**
	 * 有3种UI显示效果
	 */
	private static int normalViewType = 0;
	/**
	 * The view types follow each other: normal is 0, quality card is 1, installed is 2, and the
	 * count is 3. ListView expects every value from getItemViewType to lie in 0 to
	 * getViewTypeCount() minus 1, so a new type must also raise this chain.
	 */
	private static int qualityCardViewType = normalViewType + 1;
	private static int installedViewType = qualityCardViewType + 1;
	private static int viewTypeCount = installedViewType + 1;// 返回所有的View类型
	
	//是否显示原创标识
	private boolean showDownloadIcon = false;
	
	/**
	 * Only LISTTYPEGAMESORT shows the rank column in getView; every other value hides it.
	 */
	private ListType listType = ListType.LISTTYPENORMAL;
	
	public void setListType(ListType type){
		this.listType = type;
	}
	/**
	 * Raw list whose elements getView, getItemViewType and handleUIEvent all cast to
	 * SimpleAppModel, so only models belong in it.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;
	/**
	 * The defaults sourceId 2000 and sourceParam -100 go into every StatInfo built here until
	 * setSource replaces them.
	 */
	int sourceId = 2000;
	long sourceParam = -100L;
	private int unusedCount = 0;
	long unusedTime = 0;
	/**
	 * Binding rows and handling download clicks read the page id, extra data and search id from
	 * pageInfo, so it must be non-null by the time rows are bound.
	 */
	AppListParams pageInfo = null;
	/**
	 * The app singleton's event dispatcher is used by registerListeners and unregisterListeners.
	 */
	private AstApp astApp = AstApp.getInstance();
	//用于查找下载动画的图标
	private View parentView;
	
	/**
	 * Copies the models from pageInfo only when pageInfo and its app list are both non-null;
	 * otherwise the list starts empty.
	 */
	public RankHotListAdapter( Context context, View parentView, 
			AppListParams pageInfo){
		this.context = context;
		if(pageInfo != null && pageInfo.getAppList()!=null){
		 items.addAll(pageInfo.getAppList());
		 notifyDataSetChanged();
		}
		this.inflater = LayoutInflater.from(context);
		this.parentView = parentView;
		this.pageInfo = pageInfo;
		
	}
	
	/**
	 * With isRefresh the old items are dropped before the new ones are appended; a null models
	 * list leaves items unchanged even when isRefresh is true. No notifyDataSetChanged is called
	 * here.
	 */
	public void setItems(  boolean isRefresh,  List  models ) {
		if(models != null ) {
			if(isRefresh){
				this.items.clear();
			}
			this.items.addAll(models);
		}
	}
	
	public void setSource(int sourceId, long sourceParam){
		this.sourceId = sourceId;
		this.sourceParam = sourceParam;
	}
	
	@Override
	public int getCount() {
		// The null check guards getCount, but items is created at declaration and never reassigned
		// in this class.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list makes List.get throw; only the null case returns null.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id does not follow an app when the list is refreshed or
		// reordered.
		return position;
	}
	
	/**
	 * Removes the same three event codes that registerListeners adds, so the adapter stops
	 * receiving refresh triggers.
	 */
	public void unregisterListeners() {
		astApp.getEventDispatcher().removeUIEventListener(1008, this);
		astApp.getEventDispatcher().removeUIEventListener(1015, this);
		astApp.getEventDispatcher().removeUIEventListener(1040, this);
	}
	
	/**
	 * Subscribes to codes 1008, 1015 and 1040, the only cases handleUIEvent acts on.
	 */
	public void registerListeners() {
		astApp.getEventDispatcher().addUIEventListener(1008, this);
		astApp.getEventDispatcher().addUIEventListener(1015, this);
		astApp.getEventDispatcher().addUIEventListener(1040, this);
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		// Null when the position is past the end of the list; the bind methods return early on a
		// null model.
		final SimpleAppModel model = (items != null && position < items.size() ? (SimpleAppModel)items.get(position) : null);
		if(normalViewType == getItemViewType(position)) {
			
			NormalViewHolder holder = null;
			
			// A recycled view is reused only if its ViewHolder already holds this row type's
			// holder; otherwise a fresh layout is inflated, because types have different child
			// views.
			if (convertView != null && ((ViewHolder)convertView.getTag()).normalHolder != null) {
				holder = ((ViewHolder)convertView.getTag()).normalHolder;
			} else {
				ViewHolder viewHolder = new ViewHolder(this);
				holder = new NormalViewHolder(this);
				convertView = inflater.inflate(R.layout.app_rank_item_no_desc, null);
				holder.itemView = convertView.findViewById(R.id.app_item); // 行容器
				holder.sortText = (TextView)convertView.findViewById(R.id.text_sort); //排序显示
				holder.appIcon = (AppIconView)convertView.findViewById(R.id.app_icon_img); // 图标
				holder.appName = (TextView) convertView.findViewById(R.id.app_name_txt); // App名称
				holder.stateButton = (AppStateButton)convertView.findViewById(R.id.state_app_btn); // 下载按钮
				holder.ratingView = (RatingView)convertView.findViewById(R.id.app_ratingview);// 评分
				holder.downloadTimes = (TextView) convertView
					.findViewById(R.id.download_times_txt); // 下载次数
				holder.updateSizeInfo = convertView.findViewById(R.id.app_updatesizeinfo);
				holder.sumSize = (TextView)convertView.findViewById(R.id.app_size_sumsize);
				holder.scoreTrueSize = (TextView)convertView.findViewById(R.id.app_score_truesize);
				holder.sizeText = (TextView)convertView.findViewById(R.id.app_size_text);
				holder.sortNum = (ImageView)convertView.findViewById(R.id.sort_num_image);
				holder.lastLine = (ImageView)convertView.findViewById(R.id.last_line);
				viewHolder.normalHolder = holder;
				convertView.setTag(viewHolder);
			}
			
			// Updatable or badged apps get a 101sp right margin on the name instead of 72sp, which
			// keeps the name away from the right edge.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.appName.getLayoutParams();
			//根据应用状态调整应用名称的右边距
			if(model != null && (model.isUpdatable() || model.hasBadge())) {
				lp.rightMargin = ViewUtils.getSpValueInt(101f);
			} else {				
				lp.rightMargin = ViewUtils.getSpValueInt(72f);
			}
			holder.appName.setLayoutParams(lp);
			
			// A new listener is set on every bind so that a recycled row captures the current
			// model and position, not those from earlier use.
			holder.itemView.setOnClickListener(new NormalItemClickListener(this, model, position));
			
			lp = (RelativeLayout.LayoutParams)holder.appIcon.getLayoutParams();
			
			// In the game ranking the first three positions get the drawables sort01, sort02 and
			// sort03, and later rows show position + 1 as text, so position 3 reads "4".
			if(ListType.LISTTYPEGAMESORT == listType){
				lp.leftMargin = 0;
				try {
					holder.sortText.setVisibility(View.VISIBLE);
					holder.sortText.setText(null);
					if(position <= 2){
						int id = R.drawable.sort03;
						if(position == 0){
							id = R.drawable.sort01;
						}else if(1 == position){
							id = R.drawable.sort02;
						}
						Bitmap b = BitmapFactory.decodeResource(   
				                context.getResources(), id);  
				        ImageSpan span = new ImageSpan(context, b);  
				        SpannableString spanString = new SpannableString("icon");  
				        // The span covers characters 0 to 4, the whole "icon" placeholder, so only
				        // the image is drawn and none of the text.
				        spanString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
				        
	      
				        holder.sortText.setText(spanString);
					}else{
						// A recycled row may have shown an image span before, so the text path
						// resets the background and the colour.
						holder.sortText.setBackgroundResource(0);
						holder.sortText.setTextColor(context.getResources().getColor(R.color.rank_sort_txt));
						holder.sortText.setText(String.valueOf(position + 1));
					}
					
				} catch (Throwable e) {
					//防止设置图片时崩溃
					ErrorHandlerManager.getInstance().handleError();
				}
			
			}else{
				// Without the rank column the icon gets a 9dp left margin in place of the zero
				// margin used beside the rank.
				lp.leftMargin = ViewUtils.dip2px(context, 9f);
				holder.sortText.setVisibility(View.GONE);
			}
			
			
			holder.appIcon.setLayoutParams(lp);
			
			bindNormalItem(holder, model, position);
		} else if(installedViewType == getItemViewType(position)) {
			InstalledViewHolder holder = null;
			
			if (convertView != null && ((ViewHolder)convertView.getTag()).installedHolder != null) {
				holder = ((ViewHolder)convertView.getTag()).installedHolder;
			} else {
				ViewHolder viewHolder = new ViewHolder(this);
				holder = new InstalledViewHolder(this);
				convertView = inflater.inflate(R.layout.app_rank_item_installed_desc, null);
				holder.itemView = convertView.findViewById(R.id.app_item); // 行容器
				holder.sortText = (TextView)convertView.findViewById(R.id.text_sort); //排序显示
				holder.name = (TextView) convertView.findViewById(R.id.app_name_txt); // App名称
				holder.stateBtn = (AppStateButton)convertView.findViewById(R.id.state_app_btn); // 下载按钮
				holder.lastLine = (ImageView) convertView.findViewById(R.id.last_line);
				viewHolder.installedHolder = holder;
				convertView.setTag(viewHolder);
			}
			
			// The listener is rebuilt per bind so a recycled installed row reports its current
			// model and position.
			holder.itemView.setOnClickListener(new InstalledItemClickListener(this, model, position));
			
			// The same top-three image and numbered-text logic as normal rows, but the icon margin
			// is left as the layout sets it.
			if(ListType.LISTTYPEGAMESORT == listType){
				try {
					holder.sortText.setVisibility(View.VISIBLE);
					holder.sortText.setText(null);
					if(position <= 2){
						int id = R.drawable.sort03;
						if(position == 0){
							id = R.drawable.sort01;
						}else if(1 == position){
							id = R.drawable.sort02;
						}
						
						Bitmap b = BitmapFactory.decodeResource(   
				                context.getResources(), id);  
				        ImageSpan span = new ImageSpan(context, b);  
				        SpannableString spanString = new SpannableString("icon");  
				        spanString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
				        
		      
				        holder.sortText.setText(spanString);
					}else{
						holder.sortText.setBackgroundResource(0);
						holder.sortText.setTextColor(context.getResources().getColor(R.color.rank_sort_txt));
						holder.sortText.setText(String.valueOf(position + 1));
					}
					
				} catch (Throwable e) {
					//防止设置图片时崩溃
					ErrorHandlerManager.getInstance().handleError();
				}
			
			}else{
				holder.sortText.setVisibility(View.GONE);
			}
			
			bindInstalledItem(holder, model, position);
		} else if(qualityCardViewType == getItemViewType(position)) {
			CardViewHolder2 holder = null;
			
			if (convertView != null && ((ViewHolder)convertView.getTag()).cardHolder != null) {
				holder = ((ViewHolder)convertView.getTag()).cardHolder;
			} else {
				ViewHolder viewHolder = new ViewHolder(this);
				holder = new CardViewHolder2(this);
				convertView = inflater.inflate(R.layout.competitive_card, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.pic = (TXImageView) convertView.findViewById(R.id.pic);
				holder.video = (ImageView) convertView.findViewById(R.id.vedio);
				holder.icon = (AppIconView) convertView.findViewById(R.id.icon);
				holder.downloadBtn = (AppStateButton) convertView.findViewById(R.id.download_soft_btn);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.sizeSum = (TextView)convertView.findViewById(R.id.app_size_sumsize);
				holder.sizeRedLine = (ImageView)convertView.findViewById(R.id.app_size_redline);
				holder.scoreTrueSize = (TextView)convertView.findViewById(R.id.app_score_truesize);
				holder.sizeText = (TextView)convertView.findViewById(R.id.app_size_text);
				holder.sortNum = (ImageView)convertView.findViewById(R.id.sort_num_image);
				holder.description = (TextView) convertView.findViewById(R.id.description);
				viewHolder.cardHolder = holder;
				convertView.setTag(viewHolder);
			}
			
			// Card rows put the click listener on the whole recycled view, not on an inner
			// app_item container as the other two types do.
			convertView.setOnClickListener(new CardClickListener(this, model, position));
			
			bindCardItem(holder, model, position);
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// When cards are off every row uses the normal layout, whatever its install state or
		// cardType.
		if(!shouldUseCards()){
			return normalViewType;
		}
		
		SimpleAppModel  model = (SimpleAppModel)items.get(position) ;
		// The installed check comes before cardType, so an installed QUALITY app still gets the
		// installed layout.
		if(isInstalled(model)){
			return  installedViewType;
		}
		
		SimpleAppModel.CARD_TYPE cardType = ((SimpleAppModel)items.get(position)).cardType;
		
		if(SimpleAppModel.CARD_TYPE.NORMAL == cardType){
			return  normalViewType;
		}else if(SimpleAppModel.CARD_TYPE.QUALITY == cardType){
			return qualityCardViewType;
		}
		
		// A cardType other than NORMAL or QUALITY, including null, falls back to the normal
		// layout.
		return normalViewType;
	}
	
	private boolean isInstalled(SimpleAppModel model){
		return model != null && AppStateHelper.getAppState(model) == AppConst.AppState.INSTALLED ;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
	
	/**
	 * The slot id is "03_" joined to TextUtil.parseSlotId of the one-based position, so position 0
	 * passes 1.
	 */
	private String buildSlotId(int pos) {
		return "03_" + TextUtil.parseSlotId(pos + 1);
	}

	private void bindNormalItem(NormalViewHolder holder, final SimpleAppModel model, int position) {
		if(model == null || holder == null) return;
		
		holder.appName.setText(model.name);
		if(showDownloadIcon){
			SimpleAppModel sm = model;
			// Reads bits 2 and 3 of flags as a two-bit field: flags 0b0100 gives 1 and shows the
			// drawable, while 0b1100 gives 3 and clears it.
			if(1 ==  (int)(sm.flags >> 2 & 3)){
				final Drawable drawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
		        // setCompoundDrawables draws using the drawable's own bounds, so they are set to
		        // its minimum size first.
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		        holder.appName.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6f));
		        holder.appName.setCompoundDrawables(null, null, drawable, null);
			}else{
				holder.appName.setCompoundDrawables(null, null, null,  null);
			}
		}
		
		// The icon's StatInfo carries this row's slot id, the same id handleDownloadAction uses
		// for the button.
		holder.appIcon.setAppModel(model, new StatInfo(model.appId, sourceId, pageInfo.getPageId(), pageInfo.getExtraData(),
				pageInfo.getSearchId(), buildSlotId(position)), sourceParam);
		holder.stateButton.setAppModel(model);
		holder.downloadTimes.setText(TextUtil.getDownloadNum(model.downloadCount,0));
		holder.ratingView.setRating(model.averageRating);
		// With a patch the row shows both the full size and the patch size; without one it shows
		// only the full file size.
		if(model.hasPatch()) {
			holder.updateSizeInfo.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.GONE);
			holder.sumSize.setText(MemoryUtils.formatSizeM(model.fileSize));
			holder.scoreTrueSize.setText(MemoryUtils.formatSizeM(model.patchSize));
		} else {
			holder.updateSizeInfo.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));;
		}
		// Restricted apps get a button that cannot be clicked, and others get a new listener tied
		// to this model and position.
		if (isUnavailable(model)) {
			holder.stateButton.setClickable(false);
		} else {			
			holder.stateButton.setClickable(true);
			holder.stateButton.setOnClickListener(new NormalStateClickListener(this, model, position));
		}
		// 隐藏排序图标
		holder.sortNum.setVisibility(View.GONE);
		// 隐藏评分
		holder.ratingView.setVisibility(View.GONE);
		// 列表去掉最后一行的横线
		holder.lastLine.setVisibility(View.GONE);
	}
	
	private void bindInstalledItem(InstalledViewHolder holder, final SimpleAppModel model, int position) {
		if(model == null || holder == null) return;
		
		holder.name.setText(model.name);
		if(showDownloadIcon){
			SimpleAppModel sm = model;
			// Same bits 2 and 3 check on flags as in bindNormalItem.
			if(1 ==  (int)(sm.flags >> 2 & 3)){
				final Drawable drawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		        holder.name.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6f));
		        holder.name.setCompoundDrawables(null, null, drawable, null);
			}else{
				holder.name.setCompoundDrawables(null, null, null,  null);
			}
		}
		
		holder.stateBtn.setAppModel(model);
		
		// Same click rule as the other row types: buttons for restricted apps cannot be clicked.
		if (isUnavailable(model)) {
			holder.stateBtn.setClickable(false);
		} else {			
			holder.stateBtn.setClickable(true);
			holder.stateBtn.setOnClickListener(new InstalledStateClickListener(this, model, position));
		}
		
		// 列表去掉最后一行的横线
		holder.lastLine.setVisibility(View.GONE);
	}
	
	private void bindCardItem(CardViewHolder2 holder, final SimpleAppModel model, int position) {
		if(model == null || holder == null) return;
		
		// An empty picUrl shows the bundled default picture instead of loading one from the
		// network.
		if(!TextUtils.isEmpty(model.picUrl)) {
			holder.pic.loadImage(model.picUrl, R.drawable.pic_defaule,
					TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		} else {
			holder.pic.setImageResource(R.drawable.pic_defaule);
		}
		
		// With no video the picture copies the card's pressed state and leaves clicks to the card;
		// with a video the video mark is shown and the picture handles its own clicks.
		if (TextUtils.isEmpty(model.videoUrl) || model.videoUrl.length() == 0) {
			holder.video.setVisibility(View.GONE);
			holder.pic.setDuplicateParentStateEnabled(true);
			holder.pic.setClickable(false);
		} else {
			holder.video.setVisibility(View.VISIBLE);
			holder.pic.setDuplicateParentStateEnabled(false);
			holder.pic.setClickable(true);
			holder.pic.setOnClickListener(new CardPicClickListener(this, model));
		}
		holder.icon.setAppModel(model, new StatInfo(model.appId, sourceId, pageInfo.getPageId(), pageInfo.getExtraData(),
				pageInfo.getSearchId(), buildSlotId(position)), sourceParam);
		holder.downloadBtn.setAppModel(model);
		holder.name.setText(model.name);
		// With a patch the card shows the full size, the red line and the patch size; without one
		// only the plain size text is visible.
		if(model.hasPatch()) {
			holder.sizeRedLine.setVisibility(View.VISIBLE);
			holder.sizeSum.setVisibility(View.VISIBLE);
			holder.scoreTrueSize.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.GONE);
			holder.sizeSum.setText(MemoryUtils.formatSizeM(model.fileSize));
			holder.scoreTrueSize.setText(MemoryUtils.formatSizeM(model.patchSize));
		} else {
			holder.sizeRedLine.setVisibility(View.GONE);
			holder.sizeSum.setVisibility(View.GONE);
			holder.scoreTrueSize.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));;
		}
		// An empty description hides the text view so a recycled card does not keep an earlier
		// app's description.
		if(TextUtils.isEmpty(model.description)) {
			holder.description.setVisibility(View.GONE);
		} else {
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(model.description);
		}
		if (isUnavailable(model)) {
			holder.downloadBtn.setClickable(false);
		} else {			
			holder.downloadBtn.setClickable(true);
			holder.downloadBtn.setOnClickListener(new CardStateClickListener(this, model, position));
		}
		// 隐藏排序图标
		holder.sortNum.setVisibility(View.GONE);
	}
	
	/**
	 * Reuses the app's existing download task if there is one and otherwise creates it, attaches
	 * fresh stats, then acts on the current app state.
	 */
	private void handleDownloadAction(final SimpleAppModel model, int position){
		if (model == null) {
			return;
		}
		DownloadTask2 downloadTask = DownloadManager2.getInstance().getTask(model);
		// extraData is joined with sourceParam by "|", so extra data "abc" and the default
		// sourceParam give "abc|-100".
		StatInfo statInfo = new StatInfo(model.appId, sourceId, pageInfo.getPageId(), 
				pageInfo.getExtraData()+"|"+sourceParam, pageInfo.getSearchId());
		statInfo.slotId = buildSlotId(position);
		statInfo.recommendId = model.recommendId;
		statInfo.sourceParam = sourceParam;
		if (downloadTask == null) {
			downloadTask = DownloadTask2.create(model, statInfo);
		}
		// Stats are set even on a reused task, so they reflect this page and slot rather than
		// where the task was first made.
		downloadTask.setStatInfo(sourceId, statInfo);
		switch (AppStateHelper.getAppState(model)) {
		case DOWNLOAD:
		case UPDATE: {
			// The icon to animate is found under parentView by the task's download ticket used as
			// a view tag, before the download starts.
			ImageView imgView = (ImageView) parentView.findViewWithTag(downloadTask.downloadTicket);
			DownloadActionHelper.startDownload(downloadTask);
			AniUtil.startDownloadAnimation(imgView);
		}
			break;
		case DOWNLOADING:
		case QUEUING:
			DownloadActionHelper.pauseDownload(downloadTask.downloadTicket);
			break;
		case PAUSED:
			DownloadActionHelper.resumeDownload(downloadTask);
			break;
		case DOWNLOADED:
			DownloadActionHelper.installApk(downloadTask);
			break;
		case INSTALLED:
			DownloadActionHelper.openApp(downloadTask);
			break;
		// Failed or illegal states restart the download, but without the animation used for
		// DOWNLOAD and UPDATE.
		case FAIL:
		case ILLEGAL:
			DownloadActionHelper.startDownload(downloadTask);
			break;
		// These states show a toast only; states without a case do nothing.
		case SDKUNSUPORT:
			Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
			break;
		case INSTALLING:
			Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * @Description: 判断应用当前是否不可下载
	 * @param model
	 * @return
	 */
	private boolean isUnavailable(SimpleAppModel model) {
		// True if either the normal or the card download restriction applies.
		boolean onlyInWifi = isNormalAppUnavailable(model) || isCardAppUnavailable(model);
		return onlyInWifi;
	}

	private boolean isNormalAppUnavailable(SimpleAppModel model) {
		boolean disable = false;
		if (model == null) {
			return disable;
		}
		DownloadTask2 task = DownloadManager2.getInstance().getTaskByTicket(model.getDownloadTicket());
		// A task counts as downloaded only if it exists and has the model's versionCode; a task
		// for another version is treated as not downloaded.
		boolean taskDownloaded =  task != null && task.versionCode == model.versionCode;
		if (!taskDownloaded ) {
			// 未下载
			if (model.isNormalDownloadRestricted() && (model.restrictFlags & 3) > 0 && !ApkUtil.isAppInstalled(model.packageName, model.versionCode, model.extraVersionCode)) {
				disable = true;
			}
		}
		return disable;
	}
	
	private boolean isCardAppUnavailable(SimpleAppModel model) {
		boolean disable = false;
		if (model == null) {
			return disable;
		}
		DownloadTask2 task = DownloadManager2.getInstance().getTaskByTicket(model.getDownloadTicket());
		boolean taskDownloaded =  task != null && task.versionCode == model.versionCode;
		if (!taskDownloaded ) {
			// 未下载
			if (model.isCardDownloadRestricted() && (model.restrictFlags & 3) > 0 && !ApkUtil.isAppInstalled(model.packageName, model.versionCode, model.extraVersionCode)) {
				disable = true;
			}
		}
		return disable;
	}

	private boolean shouldUseCards(){
		// Cards are used on an active non-Wi-Fi network or when the compact list is disabled. On
		// Wi-Fi with compact enabled this gives false, and so does no active network with compact
		// enabled.
		return ((NetworkState.isNetworkActive() && !NetworkState.isWifi())  ||  (!AppConfig.getInstance().isCompactListEnabled()));
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1008: {// 下载状态改变
			DownloadTask2 task = null;
			// For code 1008 only a DownloadTask2 with a non-empty ticket is handled; any other obj
			// leaves task null and the loop is skipped.
			if(msg.obj instanceof DownloadTask2 ){
				task = (DownloadTask2)msg.obj;
				if(task == null || TextUtils.isEmpty(task.downloadTicket)){
					break;
				}
			}

			// 在列表中找要下载的应用
			if(task != null )
			for (Object soft : items) {
				// The list is refreshed once, at the first item whose ticket matches; items from
				// other tickets cause no refresh.
				if (((SimpleAppModel) soft).getDownloadTicket().equals(task.downloadTicket)) {
					refreshList();
					break;
				}
			}
			break;
		}
		case 1015: {
			// App states for every item are recomputed before the refresh, so getItemViewType and
			// the buttons see current states.
			AppStateHelper.updateAppStates(items);
			refreshList();
			break;
		}
		case 1040: {
			// Code 1040 refreshes without checking the message contents.
			refreshList();
			break;
		}
		default:
			break;
		}
	}

	private void refreshList() {
		// Posting to the main handler puts the refresh on the main thread whichever thread
		// delivered the event.
		HandlerUtils.getMainHandler().post(new RefreshRunnable2(this));
	}
	
	//列表类型
	public enum ListType {
		LISTTYPENORMAL,
		/**
		 * The only value that makes getView show the rank column.
		 */
		LISTTYPEGAMESORT//游戏排行
	}

}
