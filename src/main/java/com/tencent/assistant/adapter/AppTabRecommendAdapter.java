/*
 * Feeds a list whose first row is a banner header and whose other rows show the app models in
 * dataList. Each app row is either a plain app row or, when mobile data is restricted and the
 * model's cardType is QUALITY, a picture card. getView picks the row kind through getItemViewType,
 * reuses recycled rows through an ItemHolder tag, and hands off to bindAppItem or
 * bindCompetitiveCard. Those wire each download button to handleDownloadAction, which resolves or
 * recreates the DownloadTask2 and acts on the app's current AppState. registerEventListeners and
 * unregisterEventListeners are meant as a pair; while registered, handleUIEvent redraws the list
 * on the main thread when download or state events arrive.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.ApkUtil;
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
import qd.tencent.assistant.smartcard.component.HomePageBannerItem;

/**
 * Also the UIEventListener for codes 1008, 1015 and 1040; any position p > 0 maps to dataList
 * index p - 1 because position 0 is the header.
 */
public class AppTabRecommendAdapter extends BaseAdapter implements UIEventListener {
    /**
     * Row kinds reported by getItemViewType; each is one more than the previous, so every type
     * lies in 0..viewTypeCount-1 as the list's recycler expects.
     */
    private static int viewTypeNormal = 0;
    
    
    private static int viewTypeQuality = viewTypeNormal + 1;
    
    private static int viewTypeHeader = viewTypeQuality+1;
    
    /**
     * Returned by getViewTypeCount, 3 here, so header, plain and card rows are recycled in
     * separate pools.
     */
    private static int viewTypeCount = viewTypeHeader + 1;
    
    /**
     * List中多少个包显示一个槽位
     */
    private static int slotModulus = 10;
    
    /**
     * Only LISTTYPEGAMESORT makes getView show the rank text; the default keeps it hidden.
     */
    private ListType listType = ListType.LISTTYPENORMAL;
    
    /**
     * When true, bindAppItem adds or clears the original-icon drawable beside the name; when false
     * the name's compound drawables are not touched.
     */
    private boolean showOriginalIcon = false;
    
    /**
     * Backing app models; row p shows element p - 1. Changed by the constructor and refreshData,
     * read by getView, getItemViewType and handleUIEvent.
     */
    private List dataList = new ArrayList();
    Context context;
    
    /**
     * Default scene passed into every StatInfo until setSceneParams replaces it; sourceId likewise
     * goes to StatInfo, AppIconView and OneMoreAppView.
     */
    int sceneId = 2000;
    
    long sourceId = -100L;
    
    /**
     * Kept from the constructor; the bind methods and handleDownloadAction read its scene, slot
     * and extra, so it must be non-null by the time rows are bound.
     */
    AppListParams pageInfo = null;
    /**
     * Banner items handed to the header; the constructor keeps only ColorCardItem entries, while
     * refreshData copies its argument as given.
     */
    private List bannerList = new ArrayList();
    
    /**
     * The single header view's banner, created the first time position 0 is drawn; null until
     * then, so refreshData and the register/unregister pair skip it.
     */
    private HomePageBannerItem banner = null;
    
	private AstApp app = AstApp.getInstance();
	
	private LayoutInflater inflater;
	/**
	 * Searched by download-ticket tag in handleDownloadAction.
	 */
	private View rootView;

	public enum ListType {
	    LISTTYPENORMAL,
	    LISTTYPEGAMESORT
	}

	/**
	 * Child views of a plain app row, looked up once at inflation so rebinding needs no
	 * findViewById.
	 */
	class AppItemViewHolder {
        ImageView sortNumImage;
        TextView sortText;
        AppIconView appIcon;
        TextView appName;
        TextView downloadTimes;
        AppStateButton stateButton;
        View updateSizeInfo;
        TextView sizeSum;
        TextView trueSize;
        TextView sizeText;

        OneMoreAppView oneMoreArea;
        View loadingArea;
        ImageView oneMoreLine;
        ImageView oneMoreArrow;
    }
	/**
	 * Child views of a picture card row, looked up once at inflation.
	 */
	class CardViewHolder {
	    ImageView sortNumImage;
	    TXImageView picture;
	    ImageView videoIcon;
	    AppIconView appIcon;
	    AppStateButton downloadButton;
	    TextView appName;
	    TextView sizeSum;
	    ImageView sizeRedLine;
	    TextView trueSize;
	    TextView sizeText;
	    TextView description;
	}
	
	/**
	 * Tag on every view this adapter creates: appItem is set for a plain row, card for a picture
	 * card and neither for the header, so getView can tell whether a recycled view fits the wanted
	 * kind.
	 */
	private class ItemHolder {
	    AppItemViewHolder appItem;
	    CardViewHolder card;
	}
    /**
     * Built with this adapter as its owner; its relatedApps map, keyed by package name, is read by
     * bindAppSubList and filled through loadRelatedApps from handleDownloadAction.
     */
    AppStateManager cardManager;
	
	/**
	 * Copies pageInfo's app and banner lists into the adapter's own lists, so later changes to
	 * pageInfo's lists don't reach it; a null pageInfo leaves both lists empty.
	 */
	public AppTabRecommendAdapter(Context context, View rootView,AppListParams pageInfo) {
		this.context = context;
		if (pageInfo != null) {
			if(pageInfo.getAppList() != null){
				this.dataList.clear();
				this.dataList.addAll(pageInfo.getAppList());
			}
			if(pageInfo.getBannerList()!=null){
				this.bannerList.clear();
				
				this.bannerList.addAll(filterColorCards(pageInfo.getBannerList()));
			}
			notifyDataSetChanged();
		}
		
		inflater = LayoutInflater.from(context);
		this.rootView = rootView;
		this.pageInfo = pageInfo;
		cardManager = new AppStateManager(this);
	}

	/**
	 * Returns a new list with only the ColorCardItem entries of pics, kept in order; null or empty
	 * input gives an empty list, and nulls or other types are dropped.
	 */
	private List filterColorCards(List pics) {
		List bannerList = new ArrayList();
		if (pics != null && !pics.isEmpty()) {
			for (Object object : pics) {
				if (object != null && object instanceof ColorCardItem)
					bannerList.add((ColorCardItem) object);
			}
		}
		return bannerList;
	}
	
	/**
	 * 刷新数据
	 * @param addToTop 为true时先清除当前数据
	 * @param list 列表数据结果
	 * @param bannerList 横幅数据
	 */
	public void refreshData(boolean addToTop,List list,List bannerList) {
		// A null list makes the whole call do nothing, even with addToTop set, so nothing is
		// cleared.
		if(list != null){
			if(addToTop){//第一次加载，或者刷新，直接清除掉当前数据
				this.dataList.clear();
				this.bannerList.clear();
				// The banner list is copied unfiltered here, and is also pushed into a live header
				// with type 4, because the header reads bannerList only when it is first created.
				this.bannerList.addAll(bannerList);
				if(banner!=null){
					banner.setItemsByType(bannerList, 4);
				}
			}
			// Appended after the optional clear, so addToTop false pages data onto the end; e.g.
			// 20 existing plus 20 new models gives 40 models and getCount 41.
			this.dataList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	/** 设置场景值和上一个页面Id */
	public void setSceneParams(int sceneId, long sourceId) {
		this.sceneId = sceneId;
		this.sourceId = sourceId;
	}
	
    /**
     * One extra row for the header at position 0, so an empty dataList still gives 1 row.
     */
    public int getCount() {
    	//dataList的大小+1
        return dataList == null ? 0 : dataList.size()+1;
    }

    /**
     * Position 0 is the header and has no model; other positions shift down by one, e.g. position
     * 5 returns dataList[4]. Unlike getView, there is no upper range check.
     */
    public SimpleAppModel getAppModel(int position) {
        return (dataList == null || position == 0) ? null : (SimpleAppModel) dataList.get(position-1);
    }

    public Object getItem(int position) {
        return getAppModel(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /** 
     * 向EventDispatcher注销UI事件回调接口 
     */
    public void unregisterEventListeners() {
    	// Removes the same three event codes that registerEventListeners adds and stops banner
    	// auto-scroll, after which the dispatcher no longer calls handleUIEvent on this adapter.
    	app.getEventDispatcher().removeUIEventListener(1008, this);
    	app.getEventDispatcher().removeUIEventListener(1015, this);
    	app.getEventDispatcher().removeUIEventListener(1040, this);
    	if(banner!=null){
    		banner.stopAutoScroll();
    	}
    }

    /**
     * 向EventDispatcher注册UI事件回调接口
     */
    public void registerEventListeners() {
    	// Each call adds this adapter for the three codes that handleUIEvent handles, and restarts
    	// banner auto-scroll if the header exists.
    	app.getEventDispatcher().addUIEventListener(1008, this);
    	app.getEventDispatcher().addUIEventListener(1015, this);
    	app.getEventDispatcher().addUIEventListener(1040, this);
    	
    	if(banner!=null){
    		banner.startAutoScroll();
    	}
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
 // Range-checked lookup: the header position 0 and any position past dataList give a null model,
 // which the bind methods treat as nothing to bind.
 final SimpleAppModel model = (dataList == null || position <= 0 || position-1 >= dataList.size()) ? null
                : (SimpleAppModel) dataList.get(position-1);
        View view = convertView;
        ItemHolder tag;
        final int itemType = getItemViewType(position);
        ///垂直列表的样式
        if (viewTypeNormal == itemType) {
            final AppItemViewHolder holder;
            // Reuse only a view whose ItemHolder carries an app-row holder; a recycled header or
            // card has appItem null and is replaced by a fresh inflation.
            if (convertView == null || ((ItemHolder) convertView.getTag()).appItem == null) {
                tag = new ItemHolder();
                holder = new AppItemViewHolder();
                view = inflater.inflate(R.layout.app_universal_item_v2, null);

                holder.appIcon = (AppIconView) view.findViewById(R.id.app_icon_img);
                holder.appName = (TextView) view.findViewById(R.id.app_name_txt);
                holder.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
                holder.downloadTimes = (TextView) view.findViewById(R.id.download_times_txt);
                holder.updateSizeInfo = view.findViewById(R.id.app_updatesizeinfo);
                holder.sizeSum = (TextView) view.findViewById(R.id.app_size_sumsize);
                holder.trueSize = (TextView) view.findViewById(R.id.app_score_truesize);
                holder.sizeText = (TextView) view.findViewById(R.id.app_size_text);
                holder.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
                holder.sortText = (TextView) view.findViewById(R.id.text_sort);
                holder.oneMoreArea = (OneMoreAppView) view.findViewById(R.id.one_more_area);
                holder.loadingArea = view.findViewById(R.id.loading_area);
                holder.oneMoreLine = (ImageView) view.findViewById(R.id.one_more_app_line_top_long);
                holder.oneMoreArrow = (ImageView) view.findViewById(R.id.one_more_app_arrow);

                tag.appItem = holder;
                view.setTag(tag);
            } else {
                holder = ((ItemHolder) convertView.getTag()).appItem;
            }

            // maybe be restored to original, since we reuse the view
            LayoutParams params = (RelativeLayout.LayoutParams) holder.appName.getLayoutParams();
            // Recycled rows keep their old margin, so it is set on every bind: 101 sp when a right
            // badge or label needs room, otherwise 72 sp.
            if (model != null && (model.hasRightBadge() || model.hasRightLabel())) {
                params.rightMargin = ViewUtils.getSpValueInt(101.0f);
            } else {
                params.rightMargin = ViewUtils.getSpValueInt(72.0f);
            }
            holder.appName.setLayoutParams(params);

            if (model != null) {
                // Stores the same slot string on the model that buildStatPosition gives the
                // StatInfo objects.
                model.slotId = buildStatPosition(position);
            }
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (model == null)
                        return;
                }
            });

            if (ListType.LISTTYPEGAMESORT == listType) {
                holder.sortText.setVisibility(View.VISIBLE);
                try {
                    // Positions 0, 1 and 2 get the first, second and third rank backgrounds with
                    // white text, while later positions get the generic background and rank_txt
                    // colour; the text shown is position + 1.
                    if (position <= 2) {// 第一至第三排名
                        if (position == 0) {
                            holder.sortText.setBackgroundResource(R.drawable.rank_first);
                        } else if (1 == position) {
                            holder.sortText.setBackgroundResource(R.drawable.rank_second);
                        } else {
                            holder.sortText.setBackgroundResource(R.drawable.rank_third);
                        }
                        holder.sortText.setTextColor(context.getResources().getColor(android.R.color.white));
                    } else {
                        holder.sortText.setBackgroundResource(R.drawable.rank_other);
                        holder.sortText.setTextColor(context.getResources().getColor(R.color.rank_txt));
                    }
                } catch (Throwable e) {
                    // A failure loading the rank resources goes to the error handler, and the rank
                    // text is still set below.
                    ErrorHandlerManager.getInstance().handleError();
                }
                holder.sortText.setText(String.valueOf(position+1));
            } else {
                holder.sortText.setVisibility(View.GONE);
            }

            bindAppItem(holder, model, position);
        }
        //魔图样式的卡片列表
        else if (viewTypeQuality == itemType) {
            final CardViewHolder holder;
            // Reuse requires a card holder in the tag; plain-row and header views are never
            // rebound as cards.
            if (convertView == null || ((ItemHolder) convertView.getTag()).card == null) {
                tag = new ItemHolder();
                holder = new CardViewHolder();
                view = inflater.inflate(R.layout.competitive_card, null);

                holder.picture = (TXImageView) view.findViewById(R.id.pic);
                // The picture keeps a 690:270 ratio across the screen width less two 13 sp
                // margins, plus 7 sp; e.g. a 1080-pixel screen where 13 sp is 39 and 7 sp is 21
                // gives (1080 - 78) * 270 / 690 = 392 by integer division, plus 21, so 413.
                int height = (ViewUtils.getScreenWidth() - 2 * ViewUtils.getSpValueInt(13)) * 270 / 690
                        + ViewUtils.getSpValueInt(7);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                holder.picture.setLayoutParams(params);
                holder.videoIcon = (ImageView) view.findViewById(R.id.vedio);
                // The video overlay shares the same LayoutParams instance, so it covers exactly
                // the picture's area.
                holder.videoIcon.setLayoutParams(params);
                holder.appIcon = (AppIconView) view.findViewById(R.id.icon);
                holder.downloadButton = (AppStateButton) view.findViewById(R.id.download_soft_btn);
                holder.appName = (TextView) view.findViewById(R.id.name);
                holder.sizeSum = (TextView) view.findViewById(R.id.app_size_sumsize);
                holder.sizeRedLine = (ImageView) view.findViewById(R.id.app_size_redline);
                holder.trueSize = (TextView) view.findViewById(R.id.app_score_truesize);
                holder.sizeText = (TextView) view.findViewById(R.id.app_size_text);
                holder.description = (TextView) view.findViewById(R.id.description);
                holder.description.setMaxLines(2);
                holder.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
                tag.card = holder;
                view.setTag(tag);
            } else {
                holder = ((ItemHolder) convertView.getTag()).card;
            }

            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (model == null)
                        return;
                }
            });
            bindCompetitiveCard(holder, model, position);
        }
        else if (viewTypeHeader == itemType) {
            // The header is built at most once: the first call inflates it, starts auto-scroll and
            // loads bannerList with type 4. Later calls ignore convertView and return the banner's
            // parent, so the same header view is reused.
            if(banner == null){//调用到这里肯定是第一次
                tag = new ItemHolder();
                view = inflater.inflate(R.layout.apprecommend_list_header, null);
                banner = (HomePageBannerItem) view.findViewById(R.id.banner);
                banner.setFixedHeight(true);
                banner.startAutoScroll();
                banner.setSlotPrefix("07_");
                // An empty ItemHolder marks the header, so it is never reused as an app row or
                // card.
                view.setTag(tag);
                banner.setItemsByType(bannerList, 4);
            }else{
            	view = (View)banner.getParent();
            }
            
        }
        return view;
    }


    
    /**
     * Plain rows are used unless isMobileDataRestricted is true; only then does a QUALITY cardType
     * pick the picture card, and every other card type, NORMAL included, stays plain. The
     * restricted branch indexes dataList directly, so position must be in 1..dataList.size().
     */
    public int getItemViewType(int position) {
    	int type = viewTypeNormal;
    	if(position == 0){
    		type = viewTypeHeader;	
    	}else{
	        if ( !this.isMobileDataRestricted()) {
	            type = viewTypeNormal;
	        } else {
	            CARD_TYPE cardType = ((SimpleAppModel) dataList.get(position-1)).cardType;
	            if (CARD_TYPE.NORMAL == cardType) {
	                type = viewTypeNormal;
	            } else if (CARD_TYPE.QUALITY == cardType) {
	                type = viewTypeQuality;
	            } else {
	                type = viewTypeNormal;
	            }
	        }
    	}
    	return type;
    }

    public int getViewTypeCount() {
        return viewTypeCount;
    }
   
    /**
     * Joins 05_, the slot id from TextUtil.parseSlotId, a bar and position modulo slotModulus;
     * e.g. position 23 ends in |3 and position 30 ends in |0.
     */
    private String buildStatPosition(int position) {
        return "05_" + TextUtil.parseSlotId(position) + "|" + position % slotModulus;
    }
    

    /**
     * 绑定普通APP样式的item
     */
    private void bindAppItem(final AppItemViewHolder holder, final SimpleAppModel model, final int position) {
        // A null model binds nothing and leaves the recycled views as they were.
        if (model == null || holder == null) {
            return;
        }

        // 软件名称
        holder.appName.setText(model.appName);
        if (showOriginalIcon) {
            // Bits 2 and 3 of flags form a two-bit value, and the original-icon drawable is shown
            // only when it equals 1; e.g. flags 4 gives (4 >> 2) & 3 = 1, while flags 12 gives 3
            // and clears the drawable.
            if (1 == ((int) (model.flags >> 2) & 3)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.appName.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6));
                holder.appName.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.appName.setCompoundDrawables(null, null, null, null);
            }
        }

        // 软件icon
        holder.appIcon.setAppInfo(model, new StatInfo(model.appId, sceneId, pageInfo.getSceneId(), pageInfo.getSlot(), pageInfo.getExtra(), buildStatPosition(position)), sourceId);

        // 下载及 下载状态控件
        holder.stateButton.setAppModel(model);
        holder.downloadTimes.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
        // Incremental updates show the full size next to the patch size inside updateSizeInfo;
        // otherwise a single text shows the full file size.
        if (model.isIncrementalUpdate()) {
            holder.updateSizeInfo.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            holder.sizeSum.setText(MemoryUtils.formatSizeM(model.fileSize));
            // 显示的是增量的大小
            holder.trueSize.setText(MemoryUtils.formatSizeM(model.patchSize));
        } else {
            holder.updateSizeInfo.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
        }
        
        // Blocked apps get an unclickable button; otherwise a new listener is set on each bind so
        // it captures this row's model, position and holder.
        if(isActionBlocked(model)){
			holder.stateButton.setClickable(false);
		}
		else{
			holder.stateButton.setClickable(true);
			holder.stateButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleDownloadAction(model, position, holder);
				}
			});
		}
        // Bound on every rebind so the one-more area matches cardManager's current related apps
        // for this package.
        bindAppSubList(holder, model, position);

        // 设置标签
        SortNumHelper.setSortNumImage(model, holder.sortNumImage);
    }

    /**
     * 绑定对应列表数据,该数据是对应的包的其他软件
     */
    private void bindAppSubList(AppItemViewHolder holder, SimpleAppModel model, int position) {
        List otherAppList = null;
        try {
            // A non-empty related-app list shows the arrow, the line and the bound apps and hides
            // the spinner; a missing or empty list hides all four, which also resets a recycled
            // row.
            otherAppList = (List) cardManager.relatedApps.get(model.packageName);
            if (otherAppList != null && otherAppList.size() > 0) {
                holder.oneMoreArrow.setVisibility(View.VISIBLE);
                holder.oneMoreLine.setVisibility(View.VISIBLE);
                holder.loadingArea.setVisibility(View.GONE);

                holder.oneMoreArea.bindApps(otherAppList, buildStatPosition(position), pageInfo, sourceId);
            } else {
                holder.loadingArea.setVisibility(View.GONE);
                holder.oneMoreArrow.setVisibility(View.GONE);
                holder.oneMoreLine.setVisibility(View.GONE);
                holder.oneMoreArea.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void bindCompetitiveCard(CardViewHolder holder, final SimpleAppModel model, final int position) {
        if (model == null || holder == null) {
            return;
        }
        // 图片
        if (!TextUtils.isEmpty(model.coverUrl)) {
        	holder.picture.updateImageView(model.coverUrl,  R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
        }else{
        	// With no cover URL the default picture is set directly, so a recycled card doesn't
        	// keep an old cover.
        	holder.picture.setImageResource(R.drawable.pic_defaule);
        }
        // 视频
        if (model.videoUrl == null || model.videoUrl.length() == 0) {
            holder.videoIcon.setVisibility(View.GONE);
            holder.picture.setDuplicateParentStateEnabled(true);// 父布局status改变，则本控件也改变
            holder.picture.setClickable(false);
        } else {
            // 视频需要TXImageView单独处理点击事件
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.picture.setDuplicateParentStateEnabled(false);
            holder.picture.setClickable(true);
            holder.picture.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (model == null)
                        return;

                    try {
                        // A failure to start the player is only logged, and the tap does nothing.
                        ApkUtil.startVideoActivity(AppTabRecommendAdapter.this.context, model.videoUrl, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 图标
        holder.appIcon.setAppInfo(model, new StatInfo(model.appId, sceneId, pageInfo.getSceneId(), pageInfo.getSlot(), pageInfo.getExtra(), buildStatPosition(position)),
                sourceId);
        // 下载及 下载状态控件
        holder.downloadButton.setAppModel(model);

        // 软件名称
        holder.appName.setText(model.appName);

        // 软件尺寸
        if (model.isIncrementalUpdate()) {
            // All four size views get their visibility set in both branches because the card may
            // be recycled: full size with the red line plus patch size, or only the single size
            // text.
            holder.sizeRedLine.setVisibility(View.VISIBLE);
            holder.sizeSum.setVisibility(View.VISIBLE);
            holder.trueSize.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            // 显示软件的大小
            holder.sizeSum.setText(MemoryUtils.formatSizeM(model.fileSize));
            // 显示差异包大小
            holder.trueSize.setText(MemoryUtils.formatSizeM(model.patchSize));
        } else {
            holder.sizeRedLine.setVisibility(View.GONE);
            holder.sizeSum.setVisibility(View.GONE);
            holder.trueSize.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
        }

        // 软件描述
        if (!TextUtils.isEmpty(model.description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(model.description);
        } else {
            // An empty description hides the view instead of leaving a blank area of up to two
            // lines.
            holder.description.setVisibility(View.GONE);
        }

        if(isActionBlocked(model)){
			holder.downloadButton.setClickable(false);
		}
		else{
			holder.downloadButton.setClickable(true);
			// Null is passed as holder for a card row, so handleDownloadAction skips the
			// related-app loading UI.
			holder.downloadButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击下载按钮
					handleDownloadAction(model, position, null);
				}
			});
		}
        // 标签
        SortNumHelper.setSortNumImage(model, holder.sortNumImage);
    }

    /**
     * 下载按钮响应 <br/>
     * 
     * @param holder
     *            ,无列表项则传null
     */
    private void handleDownloadAction(SimpleAppModel model, int position, AppItemViewHolder holder) {
        // holder is null for card rows; only a non-null holder gets the related-app loading UI.
        if (model == null)
            return;

        DownloadTask2 entity = DownloadManager2.getInstance().getDownloadTask(model);

        // The slot here is pageInfo's slot joined to sourceId with a bar; slotId, recommendId and
        // sourceScene are then set to per-row values.
        StatInfo statInfo = new StatInfo(model.appId, sceneId, pageInfo.getSceneId(), pageInfo.getSlot() + "|"
                + sourceId, pageInfo.getExtra());
        // 一般列表页参数
        statInfo.slotId = buildStatPosition(position);
        statInfo.recommendId = model.recommendId;
        statInfo.sourceScene = sourceId;

		// A task left over for a different versionCode is deleted, with the boolean argument true,
		// and replaced by a new task for the model, so the action targets the version shown.
		if(entity != null && entity.versionCode != model.versionCode){
			DownloadManager2.getInstance().deleteDownload(entity.downloadTicket, true);
			entity = null;
		}
		if (entity == null)
			entity = DownloadTask2.create(model, statInfo);
		// Reused and new tasks both get the current scene and stat info before the action runs.
		entity.updateStatInfo(sceneId, statInfo);
		
		// The action follows the app's current state, so one button can start, pause, resume,
		// install or open.
		AppState state = AppStateHelper.getAppState(model);
		switch (state) {
		case DOWNLOAD:
		case UPDATE: {
			@SuppressWarnings("unused")
			ImageView logo = (ImageView) rootView.findViewWithTag(entity.downloadTicket);
			DownloadActionHelper.startDownload(entity);

			// For plain rows a new download also requests related apps and shows the spinner,
			// arrow and line, hiding the one-more area until bindAppSubList draws the results.
			if (holder != null) {
				cardManager.loadRelatedApps(model);
				holder.loadingArea.setVisibility(View.VISIBLE);
				holder.oneMoreLine.setVisibility(View.VISIBLE);
				holder.oneMoreArrow.setVisibility(View.VISIBLE);
				holder.oneMoreArea.setVisibility(View.GONE);
			}
			break;
		}
		case DOWNLOADING:
		case QUEUING:
			DownloadActionHelper.pauseDownload(entity.downloadTicket);
			break;
		case PAUSED:
			DownloadActionHelper.resumeDownload(entity);
			// On resume, related apps are requested only if the arrow is hidden, so a row that
			// already shows or awaits them isn't reloaded.
			if (holder != null && holder.oneMoreArrow.getVisibility() == View.GONE) {
				cardManager.loadRelatedApps(model);
				holder.loadingArea.setVisibility(View.VISIBLE);
				holder.oneMoreLine.setVisibility(View.VISIBLE);
				holder.oneMoreArrow.setVisibility(View.VISIBLE);
				holder.oneMoreArea.setVisibility(View.GONE);
			}
			break;
		case DOWNLOADED:
			DownloadActionHelper.installApk(entity);
			break;
		case INSTALLED:
			DownloadActionHelper.openApp(entity);
			break;
		// Illegal and failed states start the download again through startDownload.
		case ILLEGAL:
		case FAIL:
			DownloadActionHelper.startDownload(entity);
			break;
		// States that allow no action only show a short toast; any state not listed does nothing.
		case SDKUNSUPORT:
			Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
			break;		
		case INSTALLING:
			Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

    }

    /**
     * 1015 refreshes the state of every model before redrawing; 1008 redraws only when the task's
     * ticket matches a model in dataList; 1040 always redraws.
     */
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1015:
                AppStateHelper.refreshStates(dataList);
                notifyDataChangedOnMain();
                break;
            case 1008: {
            	DownloadTask2 model = msg.obj instanceof DownloadTask2 ? (DownloadTask2) msg.obj : null;
                // A message without a DownloadTask2, or with an empty ticket, is ignored.
                if (model == null || TextUtils.isEmpty(model.downloadTicket))
                    return;

                Iterator itr = dataList.iterator();
                while (itr.hasNext()) {
                    SimpleAppModel appModel = ((SimpleAppModel) itr.next());
                    // The first match is enough to redraw the whole list, so the loop returns
                    // there; with no match nothing is redrawn.
                    if (appModel.getDownloadTicket().equals(model.downloadTicket)) {
                        notifyDataChangedOnMain();
                        return;
                    }
                }
                break;
            }
            case 1040:
                notifyDataChangedOnMain();
                break;
        }
    }
    

    /**
     * Posts notifyDataSetChanged to the main handler so it runs on the main thread, whichever
     * thread delivered the event.
     */
    private void notifyDataChangedOnMain() {
        HandlerUtils.getMainHandler().post(new Runnable() {
            public void run() {
                AppTabRecommendAdapter.this.notifyDataSetChanged();
            }
        });
    }

   
/**
 * True when an active network isn't Wi-Fi, or when the smart_install setting is on; false with no
 * active network and the setting off.
 */
private boolean isMobileDataRestricted(){
	  if (NetworkState.isNetworkActive() && !NetworkState.isWifiConnected()) {
          return true;
      } else if (AppConfig.getInstance().getBoolean("smart_install", false)) {
          return true;
      }
     return false; 
}
  /**
     * 应用是否被block
     */
    private boolean isActionBlocked(SimpleAppModel model){
    	// Blocked if either the first-release check or the beta check reports it.
    	return isPrimaryInstallBlocked(model) || isSecondaryInstallBlocked(model);
    }
    
	/**
	 * 数据检测，不满足安装条件就返回true。
	 */
	private boolean isPrimaryInstallBlocked(SimpleAppModel model){
		boolean isBlocked = false;
		if(model != null){
			DownloadTask2 entity = DownloadManager2.getInstance().getTask(model.getDownloadTicket());
			if((entity == null || entity.versionCode!=model.versionCode)
					&& model.isFirstReleaseApp()) {
				isBlocked = (model.flags & 3) > 0 ? !ApkUtil.isAppInstalled(model.packageName, model.versionCode,model.subVersionCode) : false;
			}
		}
		return isBlocked;
	}

	/**
	 * 数据检测，不满足安装条件就返回true。
	 */
	private boolean isSecondaryInstallBlocked(SimpleAppModel model){
		boolean isBlocked = false;
		if(model != null){
			DownloadTask2 entity = DownloadManager2.getInstance().getTask(model.getDownloadTicket());
			if((entity == null || entity.versionCode!=model.versionCode)
					&& model.isBetaApp()) {
				isBlocked = (model.flags & 3) > 0 ? !ApkUtil.isAppInstalled(model.packageName, model.versionCode,model.subVersionCode) : false;
			}
		}
		return isBlocked;
	}
  
}
