/*
 * Adapter that turns a list of SimpleAppModel entries into rows of a ranked app list. getView
 * reads the row type, reuses the holder kept in the recycled view's RankViewTag or inflates a new
 * layout, then hands the row to bindItemView or bindCardView. Item rows get a slot id, a rank
 * number with colours in game-sort lists, the app's data and download button, and any related apps
 * cached by relatedAppManager under the package name. updateDownloadState opens the related-apps
 * area when an app starts downloading or updating; bindRecommendList later fills it from the same
 * cache.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.appdetail.helper.AppDetailHelper;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.List;

import qd.tencent.assistant.manager.AppStateManager;

public class RankAppAdapter extends AppAdapter {
	
	/**
	 * Shared by updateDownloadState, which asks it to load related apps, and bindRecommendList,
	 * which reads its relatedApps map by package name.
	 */
	private AppStateManager relatedAppManager = new AppStateManager(this);
	public RankAppAdapter(Context context, View parentView, AppListParams params) {
		super(context, parentView, params);
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end of models or a null list yields a null app.
		SimpleAppModel app = (models!=null && position<models.size() ) ? (SimpleAppModel) models.get(position):null;
		// One RankViewTag can hold both an item holder and a card holder, so a recycled view is
		// only reused if it already carries the holder for this row's type.
		RankViewTag viewTag = (convertView!=null && convertView.getTag()!=null) ? (RankViewTag)convertView.getTag():new RankViewTag(this);
		int rowType = getItemViewType(position);
		
		if (TYPE_NORMAL == rowType) {
			AppItemViewHolder holder = (convertView!=null && viewTag.itemHolder!=null) ? viewTag.itemHolder:null;
			if (holder == null) {
				holder = new AppItemViewHolder(this);
				viewTag.itemHolder = holder;			
		    	// A fresh layout is inflated when there is no view or the recycled tag lacks an
		    	// item holder; the tag must be set here so later recycling finds the holder.
		    	convertView  = holder.inflate(inflater,R.layout.new_app_universal_item);
		    	convertView.setTag(viewTag);
			}		
			bindItemView(app,position,holder,convertView);
		} else if (TYPE_COMPETITIVE == rowType) {
			CardViewHolder cardHolder = (convertView!=null && viewTag.cardHolder!=null) ? viewTag.cardHolder:null;
			if (cardHolder == null) {
				cardHolder = new CardViewHolder(this);
				viewTag.cardHolder = cardHolder;
				convertView = cardHolder.inflate(inflater,R.layout.competitive_card);		
				convertView.setTag(viewTag);		
			}
			
			// A new listener is set on each bind so a recycled card reports the app and position
			// it now shows.
			convertView.setOnClickListener(new CardItemClickListener(this,app,position));
			bindCardView(cardHolder, app , position);
		} 
		return convertView;
	}	
	
	/**
	 * Slot numbers are 1-based: position 0 is passed to parseSlotId as 1, and the result is
	 * prefixed with sourceName.
	 */
	final String getStatPosition(int localPosition) {
		return sourceName+TextUtil.parseSlotId(localPosition+1);
	}
	
	private void bindItemView(SimpleAppModel app,int position, AppItemViewHolder holder,View parentView) {		
		app.slotId = getStatPosition(position);
		parentView.setOnClickListener(new AppItemClickListener(this, app, position));
		// Only game-sort lists show a rank; other list types hide the view so a recycled row does
		// not keep an old number.
		if (ListType.LISTTYPEGAMESORT == listType ) {
			holder.rankView.setVisibility(View.VISIBLE);
			try{
				// Positions 0, 1 and 2 each get their own colour; every later position shares one
				// colour.
				switch(position){
					case 0:
						holder.rankView.setTextColor(context.getResources().getColor(R.color.app_sort_first_color));
						break;
					case 1:
						holder.rankView.setTextColor(context.getResources().getColor(R.color.app_sort_second_color));
						break;
					case 2:
						holder.rankView.setTextColor(context.getResources().getColor(R.color.app_sort_third_color));
						break;
					default:
						holder.rankView.setTextColor(context.getResources().getColor(R.color.app_sort_others_color));
						break;
				}
			}catch(Throwable e){
				ErrorHandlerManager.getInstance().handleError();
			}
			// The shown rank is position plus one, so the first row reads 1.
			String ranknum = String.valueOf(position + 1); 
			holder.rankView.setText(ranknum);
		} else {
			holder.rankView.setVisibility(View.GONE);
		}
		bindAppData(holder,app,position);		
	}
	
	private void bindAppData(AppItemViewHolder holder, SimpleAppModel app ,int position) {
		if (app == null || holder == null) return;
		holder.nameView.setText(app.appName);		
		holder.sizeView.setText(MemoryUtils.formatSizeM(app.fileSize));
		if(showIcon)
		{
			// bits 2-3 of the flags hold the package type; 1 marks an original package
			int packageType = (int) (app.flags >> 2) & 3;
			if (1 == packageType) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
				// setCompoundDrawables draws with the drawable's own bounds, so they must be set
				// first or the icon has no size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.nameView.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6.0F));
				holder.nameView.setCompoundDrawables(null, null, drawable, null);
			}else{
				// Clearing the drawables stops a recycled row from keeping the icon of an earlier
				// app.
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
		}
		holder.iconView.setAppInfo(app, new StatInfo(app.appId, scene, listInfo.getSceneId(),listInfo.getSlot(),listInfo.getExtra(),getStatPosition(position)), sourceId);
		holder.downloadButton.setAppModel(app);
		holder.downloadNumView.setText(TextUtil.getDownloadNum(app.downloadCount, 0));
		app.slotId = getStatPosition(position);
		// Apps whose download is disabled get a button that ignores taps; otherwise a listener is
		// attached with this row's holder and position.
		if (AppDetailHelper.isDownloadDisabled(app)) { 
			holder.downloadButton.setClickable(false);
		} else {
			holder.downloadButton.setClickable(true);
			holder.downloadButton.setOnClickListener(new DownloadClickListener(this, holder, app, position));
		}
		bindRecommendList(holder, app, position);		
	}
	
	/**
	 * DOWNLOAD and UPDATE always reload related apps and show the expand area with its icon but
	 * with the list hidden; PAUSED does this only while the area is hidden, so a paused row that
	 * is already open is left as it is; other states change nothing.
	 */
	void updateDownloadState(AppItemViewHolder holder, SimpleAppModel app) {
		AppState state =  AppStateHelper.getAppState(app);
		switch(state) {	
			case DOWNLOAD:
			case UPDATE:
				relatedAppManager.loadRelatedApps(app);
				holder.expandContainer.setVisibility(View.VISIBLE);
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.expandIcon.setVisibility(View.VISIBLE);
				holder.relatedListView.setVisibility(View.GONE);
				break;
			case PAUSED:
				if (holder.expandContainer.getVisibility() == View.GONE ) {
					relatedAppManager.loadRelatedApps(app);
					holder.expandContainer.setVisibility(View.VISIBLE);
					holder.dividerView.setVisibility(View.VISIBLE);
					holder.expandIcon.setVisibility(View.VISIBLE);
					holder.relatedListView.setVisibility(View.GONE);
				}
				break;			
			default:
				break;
		}
	}
	
	private void bindRecommendList(AppItemViewHolder holder,SimpleAppModel app, int position) {	

		try {			
			// The list is looked up in the manager's cache by package name; a null app or a
			// missing map throws a NullPointerException, which is caught and printed below.
			List<SimpleAppModel> recommendApps = (List<SimpleAppModel>) relatedAppManager.relatedApps.get(app.packageName);	
			// With cached apps the area is shown and filled and the expand icon hidden; with none,
			// every part of the area is hidden so recycled rows do not show stale apps.
			if (recommendApps != null && recommendApps.size() > 0) {
				holder.expandContainer.setVisibility(View.VISIBLE);
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.expandIcon.setVisibility(View.GONE);				
				holder.relatedListView.bindApps(recommendApps, getStatPosition(position), listInfo, sourceId);
			} else {
				holder.expandIcon.setVisibility(View.GONE);
				holder.expandContainer.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.GONE);
				holder.relatedListView.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	private void bindCardView(CardViewHolder holder, SimpleAppModel app, int position) {
		if (app == null || holder == null) return;
		
		// An empty icon URL falls back to the default picture instead of a network load.
		if (!TextUtils.isEmpty(app.iconUrl)) {
			holder.iconView.updateImageView(app.iconUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
		}else{
			holder.iconView.setImageResource(R.drawable.pic_defaule);
		}
		
		// Without tag text the badge is hidden and the icon mirrors the card's pressed state and
		// takes no taps, so touches reach the card; with tag text the icon becomes its own click
		// target.
		if (app.tagText == null || app.tagText.length() == 0 ) {
			holder.badgeView.setVisibility(View.GONE);
			holder.iconView.setDuplicateParentStateEnabled(true);
			holder.iconView.setClickable(false);
		} else {
			holder.badgeView.setVisibility(View.VISIBLE);	
			holder.iconView.setDuplicateParentStateEnabled(false);
			holder.iconView.setClickable(true);
			holder.iconView.setOnClickListener(new CardIconClickListener(this,app));
		}
		
		holder.downloadButton.setAppInfo(app, new StatInfo(app.appId, scene, listInfo.getSceneId(),listInfo.getSlot(),listInfo.getExtra(),getStatPosition(position)), sourceId);
		holder.downloadState.setAppModel(app);
		holder.nameView.setText(app.appName);		
		// Incremental updates show the full size and the patch size under a label; other apps show
		// a single size field.
		if (app.isIncrementalUpdate()) {
			holder.downloadLabel.setVisibility(View.VISIBLE);
			holder.downloadSizeView.setVisibility(View.VISIBLE);
			holder.patchSizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.GONE);
			holder.downloadSizeView.setText(MemoryUtils.formatSizeM(app.fileSize));
			holder.patchSizeView.setText(MemoryUtils.formatSizeM(app.patchSize));
		} else {
			holder.downloadLabel.setVisibility(View.GONE);
			holder.downloadSizeView.setVisibility(View.GONE);
			holder.patchSizeView.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(MemoryUtils.formatSizeM(app.fileSize));
		}		
		if (TextUtils.isEmpty(app.description) ) {
			holder.descriptionView.setVisibility(View.GONE);
		} else {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(app.description);
		}
		if (AppDetailHelper.isDownloadDisabled(app)) {
			holder.downloadState.setClickable(false);
		} else {
			holder.downloadState.setClickable(true);
			holder.downloadState.setOnClickListener(new CardButtonClickListener(this,app, position));
		}
		
	}
	
	@Override
	public int getItemViewType(int position) {
		return TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		// Reports one view type fewer than the superclass, in step with getItemViewType returning
		// a single type.
		return super.getViewTypeCount()-1;
	}	
	
}
