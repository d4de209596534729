/*
 * Adapts a list of SimpleAppModel entries to list rows and drives download actions from them.
 * getItemViewType picks one of three row kinds: a detail row at position 0 when the first model's
 * package matches the held AppDetail, a quality card when card types are allowed and the model is
 * QUALITY, otherwise a normal row. The bind methods fill name, sizes, icon, rank and the download
 * button, whose StatInfo is built from listInfo, scene, sourceId and the row's slot string. After
 * registerListeners, three dispatcher events refresh the list through a runnable posted to the
 * main handler, and handleDownloadClick chooses start, pause, resume, open or install from the
 * app's current state.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.helper.AppDetailHelper;
import com.tencent.assistant.component.txscrollview.TXImageView;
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
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;
import qd.tencent.assistant.manager.AppStateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppAdapter extends BaseAdapter implements UIEventListener {

    /**
     * Null only when the constructor was given a null context; the bind, click and detail paths
     * use it for resources, toasts and intents.
     */
    public Context context;

    /**
     * Only LISTTYPEGAMESORT changes binding: bindDirectItem then shows the rank badge.
     */
    protected ListType listType = ListType.LISTTYPENORMAL;
    
    /**
     * Enables the original-icon badge check in bindAppItem; when false the name's compound
     * drawables are not touched.
     */
    protected boolean showIcon = false;
    
    /**
     * Backing rows, indexed by list position; refreshDataWithDetail appends to it or replaces it.
     */
    protected List<SimpleAppModel> models = new ArrayList<SimpleAppModel>();

    protected LayoutInflater inflater;

    /**
     * Default scene for statistics, replaced in the constructor by the activity's scene when the
     * context is a BaseActivity.
     */
    public int scene = 2000;
    /**
     * Source id reported with every StatInfo and joined to the slot in handleDownloadClick.
     */
    public long sourceId = -100;

    /**
     * Supplies scene id, slot and extra for each StatInfo, so every bind and click path needs it
     * non-null.
     */
    public AppListParams listInfo = null;
			
	public String sourceName = "";
	public long pageIndex;
	/**
	 * Searched in handleDownloadClick for the icon tagged with a package name, to run the download
	 * animation.
	 */
	private View parentView;

	private AstApp app;
	
	/**
	 * Page id of the hosting BaseActivity; handleDownloadClick reports it in place of scene.
	 */
	private int activityId = 0;

	public long sourceExtra = 0;

	private AppDetail appDetail;			//列表第0项要展示的AppDetail

	
	/**
	 * Holds related apps keyed by package name, read by bindRelatedTags and filled by
	 * updateDownloadState.
	 */
	private AppStateManager downloadCardManager;
	
	public AppAdapter(Context context, View parentView, AppListParams params )  {
	    // With a null context no field is set, so app, inflater, listInfo and downloadCardManager
	    // stay null and later calls on them fail.
	    if (context != null){
	        app = AstApp.getInstance();
	        this.context = context;
	        // The initial list is copied, so later changes to the params' list do not reach the
	        // adapter.
	        if (params != null && params.getAppList() != null) {
	            models.addAll(params.getAppList());
	            notifyDataSetChanged();
	        }
	        if ( context instanceof BaseActivity ) {
				BaseActivity activity = (BaseActivity)context;
				scene = activity.getScene();
			}
	        if ( context instanceof BaseActivity ) {
	        	BaseActivity activity = (BaseActivity)context;
	        	activityId = activity.getActivityPageId();
	        }
	        inflater = LayoutInflater.from(context);
			this.parentView = parentView;
			listInfo = params;
			// Created last, after context and listInfo are set.
			downloadCardManager = new AppStateManager(this);
	    }
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setSourceExtra(long sourceExtra) {
		this.sourceExtra = sourceExtra;
	}
	
    public void refreshData(boolean isClearData,  List<SimpleAppModel> newModels) {
		// Passing null as the detail means the list shows no detail row until a later refresh
		// supplies one.
		this.refreshDataWithDetail(isClearData, newModels, null);
	}
	/**
	 * 刷新列表数据, isClearData为true时先清空原有数据, appDetail用于列表第0项的展示
	 */
	public void refreshDataWithDetail(boolean isClearData,  List<SimpleAppModel> newModels, AppDetail appDetail) {
	    XLog.i("AppAdapter", "freshData");

        // A null list leaves both the rows and the current detail unchanged.
        if (newModels == null)
            return;

        if (isClearData) {
			models.clear();
        }
		
		models.addAll(newModels);
		// The detail is replaced even when appending, so it always follows the latest call.
		this.appDetail = appDetail;
		notifyDataSetChanged();
    }

	
	public void setSource(int scene, long sourceId, String sourceName) {
		this.scene = scene;
		this.sourceId = sourceId;
		this.sourceName = sourceName;
	}

    public void setListType(ListType listType) {
        this.listType = listType;
    }

	@Override
    public int getCount() {
	    // Row count is the model count alone; there are no extra header rows.
	    return (models == null ? 0 : models.size());
	}

	@Override
    public Object getItem(int position) {
	    return getModel(position);
	}

	public SimpleAppModel getModel(int position) {
	    return (models == null ? null : models.get(position));
	}

	/**
	 * Row kinds 0, 1 and 2; getItemViewType must return values below viewTypeTotal, which is 3.
	 */
	protected static int TYPE_NORMAL = 0;
	protected static int TYPE_COMPETITIVE = TYPE_NORMAL + 1;
	protected static int TYPE_DIRECT = TYPE_COMPETITIVE + 1;
	protected static int viewTypeTotal = TYPE_DIRECT + 1;

    public void unregisterListeners() {
        // Removes the same three event codes that registerListeners adds, so the two calls should
        // be paired across the adapter's life.
        app.getEventDispatcher().removeUIEventListener(1008, this);
    	app.getEventDispatcher().removeUIEventListener(1015, this);
    	app.getEventDispatcher().removeUIEventListener(1040, this);
    }
    
    public void registerListeners(){
        app.getEventDispatcher().addUIEventListener(1008, this);
        app.getEventDispatcher().addUIEventListener(1015, this);
        app.getEventDispatcher().addUIEventListener(1040, this);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Positions past the end give a null model rather than an exception.
        SimpleAppModel model = (models != null && position < models.size() ? models.get(position) : null);

        ViewTag2 tag;
        // Recycled rows carry a shared tag object that may hold a holder for each row kind; a new
        // tag is made only for a fresh row.
        if (convertView != null && convertView.getTag() != null) {
            tag = (ViewTag2) convertView.getTag();
        } else {
            tag = new ViewTag2(this);
        }

        int type = getItemViewType(position);
        // A holder is reused only when the recycled tag already has one for this kind; otherwise
        // the matching layout is inflated and tagged.
        if (TYPE_DIRECT == type ) {
            DirectViewHolder holder;
            if ( convertView != null && tag != null && tag.directHolder != null ) {
                holder = tag.directHolder;
            } else {
                holder = new DirectViewHolder(this);
                tag.directHolder = holder;
                convertView = holder.createView(inflater, R.layout.app_direcet_item);
                convertView.setTag(tag);
            }

            // Snapshots are cleared with null before the new list is set, and are only refreshed
            // when the detail has at least one apk entry.
            bindDirectItem(model, position, holder, convertView);
    		if (appDetail != null && appDetail.apkList != null && appDetail.apkList.size()>0){
    			holder.picViewer.setPictures(null);
    			holder.picViewer.setPictures(appDetail.snapshots);
    		}
			XLog.i("AppAdapter", "direct.picViewer.refreshData()");
        } else if (TYPE_NORMAL == type) {
            AppItemHolder holder;
            if (convertView != null && tag != null && tag.itemHolder != null) {
                holder = tag.itemHolder;
            } else {
                holder = new AppItemHolder(this);
                tag.itemHolder = holder;
                convertView = holder.createView(inflater,
                        R.layout.app_universal_item_v2);
                convertView.setTag(tag);
            }

            // Normal rows take the same path as the detail row, so they also get rank and margin
            // handling before bindAppItem.
            bindDirectItem(model, position, holder, convertView);
        } else if (TYPE_COMPETITIVE == type) {
            CompetitiveCardHolder holder;
            // Here a missing card holder forces a new card view even if convertView exists.
            if (convertView == null || tag.cardHolder == null) {
                holder = new CompetitiveCardHolder(this);
                tag.cardHolder = holder;
                convertView = holder.createView(inflater, R.layout.competitive_card);
                convertView.setTag(tag);
            } else {
                holder = tag.cardHolder;
            }

            final int pos = position;
            // A new click listener is attached on every bind, so it always carries the current
            // model and position.
            convertView.setOnClickListener(new CompetitiveCardClickListener(this, model, pos));
            bindCompetitiveCard(holder, model, pos);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a detail row, and only when its package name equals the
        // AppDetail's.
        if (position == 0 && isDetailApp(models.get(0))) {
            XLog.i("AppAdapter", "isDirectType");
            return TYPE_DIRECT;
        } else if ( 0 == position ){
			XLog.i("AppAdapter", "isNotDirectType");
		}

		int type = TYPE_NORMAL;
        // Card types are honoured only on Wi-Fi or when the smart_install setting is off;
        // otherwise every non-detail row is normal.
        if (shouldShowCardType()) {
            SimpleAppModel.CARD_TYPE cardType = models.get(position).cardType;
            // QUALITY maps to the card layout; NORMAL and any other type fall back to a normal
            // row.
            if (SimpleAppModel.CARD_TYPE.NORMAL == cardType) {
                type = TYPE_NORMAL;
            } else if (SimpleAppModel.CARD_TYPE.QUALITY == cardType) {
                type = TYPE_COMPETITIVE;
            } else {
                type = TYPE_NORMAL;
            }
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value returned by getItemViewType, or recycled views would be handed to
        // the wrong kind.
        return viewTypeTotal;
    }

    String getStatPosition(int position) {
        // Slot strings are one-based: position 0 passes 1 to parseSlotId, prefixed by sourceName.
        return this.sourceName + TextUtil.parseSlotId(position + 1);
    }

    private void bindAppItem(AppItemHolder holder, SimpleAppModel model,
            int position) {

        if (model == null || holder == null) {
            return;
        }

        // App Name
        holder.nameView.setText(model.appName);

		//原图标记
		if ( showIcon ) {
			// Reads bits 2 and 3 of flags as a two-bit field; for flags 4 the field is (4 >> 2) &
			// 3 = 1, so the badge shows, while flags 12 gives 3 and no badge.
			int orginal = (int) ( model.flags >> 2 ) & 0x03;
			boolean isOrginal = (1 == orginal);
			if ( isOrginal ) {
				Resources res = context.getResources();
				Drawable drawable = res.getDrawable(R.drawable.appdownload_icon_original);
				// Bounds must be set before setCompoundDrawables, which uses the drawable's bounds
				// and does not size it.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.nameView.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6));
				holder.nameView.setCompoundDrawables(null, null, drawable, null);
			} else {
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
		}
		
        // bind Download Button

        holder.downloadButton.setAppInfo(model, new StatInfo(model.appId, scene,
                listInfo.getSceneId(), listInfo.getSlot(), listInfo.getExtra(), getStatPosition(position)), sourceId);

        // Bind AppInfo

        holder.appInfoView.setAppModel(model);

        // Bind Download Count

        holder.downloadNumView.setText(TextUtil.getDownloadNum(model.downloadCount, 0));

        // Bind Size
        if (model.isIncrementalUpdate()) {
            // Incremental updates show the full size and the patch size in a two-part row; other
            // apps show a single size.
            holder.sizeRowLayout.setVisibility(View.VISIBLE);
            holder.singleSizeView.setVisibility(View.GONE);
            holder.apkSizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
            holder.romSizeView.setText(MemoryUtils.formatSizeM(model.patchSize));
        } else {
            holder.sizeRowLayout.setVisibility(View.GONE);
            holder.singleSizeView.setVisibility(View.VISIBLE);
            holder.singleSizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
        }

        // The model keeps its slot string so later statistics for it use the same position.
        model.slotId = getStatPosition(position);
        // bind Click

        if (AppDetailHelper.isDownloadDisabled(model)) {
            // When downloads are disabled for the model, the info area is made unclickable and no
            // listener is set.
            holder.appInfoView.setClickable(false);
        } else {
            holder.appInfoView.setClickable(true);
            holder.appInfoView
                    .setOnClickListener(new DownloadClickListener(this, holder, model, position));
        }

        // Load Icon
        SortNumHelper.setSortNumImage(model,
                holder.iconView);

        // Bind Related Tags;
        bindRelatedTags(holder, model, position);
    }

    /**
     * Shows the related-tag area for an app entering download; hidden states other than those
     * listed leave the row as it is.
     */
    void updateDownloadState(AppItemHolder holder, SimpleAppModel smartCard) {
        AppState state = AppStateHelper.getAppState(smartCard);
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                // DOWNLOAD and UPDATE always load related apps and show the tag area, with the
                // related-tags view hidden until data arrives.
                downloadCardManager.loadRelatedApps(smartCard);
                holder.tagContainer.setVisibility(View.VISIBLE);
                holder.tagRow.setVisibility(View.VISIBLE);
                holder.tagDivider.setVisibility(View.VISIBLE);
                holder.relatedTagsView.setVisibility(View.GONE);
                break;
            case PAUSED:
                // A paused app loads again only if the tag area is hidden, so repeated pauses do
                // not reload it.
                if (holder.tagContainer.getVisibility() == View.GONE) {
                    downloadCardManager.loadRelatedApps(smartCard);
                    holder.tagContainer.setVisibility(View.VISIBLE);
                    holder.tagRow.setVisibility(View.VISIBLE);
                    holder.tagDivider.setVisibility(View.VISIBLE);
                    holder.relatedTagsView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void bindRelatedTags(AppItemHolder holder, SimpleAppModel model,
            int position) {
        try {

            // Looks up related apps by package name in the manager's map.
            List models = (List) downloadCardManager.relatedApps
                    .get(model.packageName);

            // A non-empty list shows the tag row without its divider and binds the apps with the
            // row's slot and source.
            if (models != null && models.size() > 0) {
                holder.tagContainer.setVisibility(View.VISIBLE);
                holder.tagRow.setVisibility(View.VISIBLE);
                holder.tagDivider.setVisibility(View.GONE);
                holder.relatedTagsView.bindApps(models, getStatPosition(position), listInfo, sourceId);
            }
            else {
                // No related apps hides every part of the tag area.
                holder.tagDivider.setVisibility(View.GONE);
                holder.tagContainer.setVisibility(View.GONE);
                holder.tagRow.setVisibility(View.GONE);
                holder.relatedTagsView.setVisibility(View.GONE);
            }

        }
        catch (NullPointerException e) {
            // A null holder view or map is logged and the row is left partly bound.
            e.printStackTrace();
        }
    }

    private void bindCompetitiveCard(CompetitiveCardHolder holder, SimpleAppModel model, int position) {
        if (model == null || holder == null) {
            return;
        }

        // Cover
        if (!TextUtils.isEmpty(model.coverUrl)) {
            // A cover URL loads from the network with pic_defaule as the fallback; an empty URL
            // shows the fallback directly.
            holder.coverImage.updateImageView(model.coverUrl, R.drawable.pic_defaule,
                    TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        } else {
            holder.coverImage.setImageResource(R.drawable.pic_defaule);
        }

        // Cover short video mask
        if (model.videoUrl == null || model.videoUrl.length() == 0) {
            holder.coverMask.setVisibility(View.GONE);
            // Without a video the cover mirrors the card's pressed state and passes clicks to the
            // card's own listener.
            holder.coverImage.setDuplicateParentStateEnabled(true);// allow state of
                                                          // parent when
                                                          // animation.
            holder.coverImage.setClickable(false);

        } else {
            // With a video the mask is shown and the cover takes its own clicks through
            // CoverClickListener.
            holder.coverMask.setVisibility(View.VISIBLE);
            holder.coverImage.setDuplicateParentStateEnabled(false);
            holder.coverImage.setClickable(true);
            holder.coverImage.setOnClickListener(new CoverClickListener(this, model));
        }
        // bind Download Button
        holder.downloadButton.setAppInfo(model, new StatInfo(model.appId, scene,
                listInfo.getSceneId(), listInfo.getSlot(), listInfo.getExtra(), getStatPosition(position)), sourceId);

        // bindAppInfo
        holder.appInfoView.setAppModel(model);

        // App Name
        holder.nameView.setText(model.appName);

        // Size
        if (model.isIncrementalUpdate()) {
            // Same size rule as normal rows, but each size view's visibility is set as well.
            holder.sizeRow.setVisibility(View.VISIBLE);
            holder.apkSizeView.setVisibility(View.VISIBLE);
            holder.romSizeView.setVisibility(View.VISIBLE);
            holder.singleSizeView.setVisibility(View.GONE);
            holder.apkSizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
            holder.romSizeView.setText(MemoryUtils.formatSizeM(model.patchSize));
        } else {
            holder.sizeRow.setVisibility(View.GONE);
            holder.apkSizeView.setVisibility(View.GONE);
            holder.romSizeView.setVisibility(View.GONE);
            holder.singleSizeView.setVisibility(View.VISIBLE);
            holder.singleSizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
        }

        // App Description
        if (TextUtils.isEmpty(model.description)) {
            // An empty or null description hides the text view, so recycled cards do not keep the
            // previous text.
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(model.description);
        }

        // Click Listener
        if (AppDetailHelper.isDownloadDisabled(model)) {
            holder.appInfoView.setClickable(false);
        } else {
            holder.appInfoView.setClickable(true);
            // Card clicks on the info area use CardDetailClickListener, not the download listener
            // used by normal rows.
            holder.appInfoView.setOnClickListener(new CardDetailClickListener(this, model, position));
        }

        // Load Icon
        SortNumHelper.setSortNumImage(model,
                holder.iconView);
    }

    private void bindDirectItem(SimpleAppModel model, int position,
            AppItemHolder holder, View view) {

        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) holder.nameView
                .getLayoutParams();
        // A right badge or label needs 101 sp of right margin on the name; without one 72 sp is
        // kept.
        if (model != null && (model.hasRightBadge() || model.hasRightLabel())) {
            nameParams.rightMargin = ViewUtils.getSpValueInt(101);
        } else {
            nameParams.rightMargin = ViewUtils.getSpValueInt(72);
        }
        holder.nameView.setLayoutParams(nameParams);

        // Like bindAppItem, this assumes a non-null model here, since it writes the slot string
        // and builds the click listener.
        model.slotId = getStatPosition(position);

        view.setOnClickListener(new DirectItemClickListener(this, model, position));

        // Game rankings show a rank badge: positions 0 to 2 get first, second and third drawables
        // with white text, later rows rank_other with rank_txt colour.
        if (ListType.LISTTYPEGAMESORT == listType) {
            holder.rankView.setVisibility(View.VISIBLE);
            try {
                if (position <= 2) {
                    if (position == 0) {
                        holder.rankView
                                .setBackgroundResource(R.drawable.rank_first);
                    } else if (1 == position) {
                        holder.rankView
                                .setBackgroundResource(R.drawable.rank_second);
                    } else {
                        holder.rankView
                                .setBackgroundResource(R.drawable.rank_third);
                    }
                    holder.rankView.setTextColor(context.getResources().getColor(
                            android.R.color.white));
                } else {
                    holder.rankView.setBackgroundResource(R.drawable.rank_other);
                    holder.rankView.setTextColor(context.getResources().getColor(
                            R.color.rank_txt));
                }
            } catch (Throwable e) {
                // A resource failure goes to the error handler, and the rank text below is still
                // set.
                ErrorHandlerManager.getInstance().handleError();
            }
            // Ranks are one-based, so position 0 shows 1.
            holder.rankView.setText(String.valueOf(position + 1));
        } else {
            holder.rankView.setVisibility(View.GONE);
        }

        // Name layout and rank are set first, then the shared item binding fills the rest.
        bindAppItem(holder, model, position);
    }

    /**
     * 如果是展示AppDetail的列表,则第0个应该是展示AppDetail的,根据包名判断
     * 
     * @param model
     * @return
     */
    private boolean isDetailApp(SimpleAppModel model) {
        return appDetail != null && appDetail.getAppInfo() != null && model !=null && model.packageName != null
                && model.packageName.equals(appDetail.getAppInfo().packageName);
    }
    
	public void handleDownloadClick(SimpleAppModel model, String preExtra) {
	    
        // A null model does nothing; every other path needs listInfo and, for DOWNLOAD or UPDATE,
        // parentView.
        if (model == null){
        	return;
        }
        
        AppState appState;
        // An existing task for the model is reused; a new one is created only when none exists.
        DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
        
        StatInfo statInfo = new StatInfo(model.appId, activityId,
                listInfo.getSceneId(), listInfo.getSlot() + "|" + sourceId, listInfo.getExtra());
        statInfo.appExtra = model.reportData;
        statInfo.preExtra = preExtra;
        statInfo.sourceId = sourceId;
        statInfo.pageIndex = String.valueOf(pageIndex);
        statInfo.sourceExtra = sourceExtra;
        
        if (task == null) {
            task = DownloadTask2.create(model, statInfo);
        }
        
        // The stat info is refreshed on both reused and new tasks, so the latest click's source is
        // reported.
        task.updateStatInfo(scene, statInfo);
        
        appState = AppStateHelper.getAppState(model);
        // States with no case here make the click do nothing.
        switch (appState) {
            case DOWNLOAD:
            case UPDATE: {
                // The icon is found by the package-name tag in parentView and animated after the
                // download starts.
                ImageView imageView = (ImageView) parentView.findViewWithTag(task.packageName);
                DownloadActionHelper.startDownload(task);
                AniUtil.startDownloadAnimation(imageView);
            } break;
            case DOWNLOADING:
            case QUEUING:
                // A running or queued download is paused by package name.
                DownloadActionHelper.pauseDownload(task.packageName);
                break;
            case PAUSED:
                DownloadActionHelper.resumeDownload(task);
                break;
			case INSTALLED:
                    DownloadActionHelper.openApp(task);
                break;
			case ILLEGAL:
			// ILLEGAL and FAIL restart the download from scratch rather than resuming it.
			case FAIL:
                    DownloadActionHelper.startDownload(task);
                break;
			case SDKUNSUPORT:
				// Unsupported, installing and uninstalling states only show a short toast.
				Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT)
				.show();
				break;
			case DOWNLOADED:
					DownloadActionHelper.installApk(task);
				break;
			case INSTALLING:
				Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT)
				.show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT)
				.show();
				break;
        }
    }
	
    @Override
	public void handleUIEvent(Message msg) {

        switch (msg.what) {
	        case 1015: {
				// For event 1015 every model's state is refreshed before the redraw is queued.
				AppStateHelper.refreshStates(models);
				postNotifyDataChanged();
	        } break;
	        case 1040: {
	        	// Event 1040 only queues a redraw.
	        	postNotifyDataChanged();
	        } break;
	        case 1008: {
	            DownloadTask2 task = null;
	            // Event 1008 needs a DownloadTask2 with a package name; anything else is ignored.
	            if ((msg.obj instanceof DownloadTask2)) {
					task = (DownloadTask2) msg.obj;
				}
	            
	            if (task == null || TextUtils.isEmpty(task.packageName)) {
					return;
				}
	            
	            // A redraw is queued at most once, and only when some row's download key equals
	            // the task's package name.
	            Iterator<SimpleAppModel> it = models.iterator();
	            while (it.hasNext()) {
	                SimpleAppModel md = it.next();
	                if (md.getDownloadKey().equals(task.packageName)) {
	                    postNotifyDataChanged();
	                    break;
	                }
	            }	           
	        } break;
	    }
	}
    
    private void postNotifyDataChanged() {
		// The work is posted to the main-looper handler, so it runs on the main thread later
		// whichever thread delivered the event.
		HandlerUtils.getMainHandler().post(new NotifyRunnable(this));
	}
	
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    private  boolean shouldShowCardType() {
        // True on Wi-Fi, or on other networks when smart_install is off; the setting defaults to
        // false.
        return NetworkState.isWifiConnected() || !AppConfig.getInstance().getBoolean("smart_install", false);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable when rows are inserted.
        return position;
    }

    /** Opens the app's detail page with the list's statistics (the row's slot). */
    public void openAppDetail(SimpleAppModel model, int position) {
        // The activity is addressed by class name.
        Intent intent = new Intent().setClassName(context, "com.tencent.assistant.activity.AppDetailActivity");
        intent.putExtra("simpleModeInfo", model);
        intent.putExtra("statInfo", new StatInfo(model.appId, scene, listInfo.getSceneId(), getStatPosition(position), listInfo.getExtra()));
        // Starting only when an activity resolves avoids ActivityNotFoundException; otherwise the
        // click does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** A plain app list, or a game ranking that shows each row's rank. */
    public enum ListType {
        LISTTYPENORMAL, LISTTYPEGAMESORT
    }
}
