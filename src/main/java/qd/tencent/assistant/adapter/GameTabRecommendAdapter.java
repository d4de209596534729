/*
 * Backs a game-tab recommend list with its own dataList of SimpleAppModel, seeded from pageInfo in
 * the constructor and changed through refreshList and refreshData. getItemViewType chooses one of
 * three row kinds: a direct row at position 0 when it matches appDetail's package, a competitive
 * card when isNetworkLimited holds and the model is QUALITY, otherwise a normal row. getView
 * reuses sub-holders kept on a holder in the convert view's tag and binds through bindDirectItem,
 * bindUniversalItem or bindCompetitiveCard, building click listeners that hold this adapter.
 * startDownload maps the app's current state to a download, pause, resume, install, open or toast,
 * and the AppStateManager built with this adapter supplies related apps shown beneath a row.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.component.appdetail.helper.AppDetailHelper;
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
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.manager.AppStateManager;

/**
 * GameTab 推荐列表适配器
 */
public class GameTabRecommendAdapter extends BaseAdapter implements UIEventListener {

    private AstApp app;

    /**
     * When true, startDownload expands the related-apps area of the clicked row on a new download,
     * update or resume.
     */
    private boolean editMode = false;

    private Handler mainHandler = null;

    /**
     * LISTTYPEGAMESORT makes bindDirectItem show the rank badge; the default hides it.
     */
    private ListType listType = ListType.LISTTYPENORMAL;

    /**
     * Guards the original-package icon in bindUniversalItem; while false the name's compound
     * drawables are left untouched.
     */
    private boolean showIcon = false;

    private List dataList = new ArrayList();

    Context context;

    private LayoutInflater inflater;

    /**
     * Set by refreshData; decides whether position 0 is a direct row and supplies its screenshots.
     */
    private AppDetail appDetail;

    /**
     * scene and extraValue feed every StatInfo built while binding and downloading; setStatParams
     * replaces them together with slotPrefix.
     */
    int scene = 2000;

    long extraValue = -100L;

    AppListParams pageInfo = null;

    /**
     * Copied into statInfo.pageIndex as a string in startDownload; extraFlag goes into
     * statInfo.sourceExtra.
     */
    long sourceCode;

    /**
     * Page id of the hosting BaseActivity, or 0 for any other context; startDownload reports it
     * where the bind-time StatInfo uses scene.
     */
    private int activityId = 0;

    long extraFlag = 0;

    // 统计位置参数前缀
    public String slotPrefix = "";

    View parentView;

    /**
     * Holds the relatedApps map read by bindRelatedList and the loadRelatedApps call made from
     * startDownload.
     */
    private AppStateManager cardDataManager;

    /**
     * A null context skips all setup, leaving app, inflater, cardDataManager and mainHandler null.
     */
    public GameTabRecommendAdapter(Context context, View root, AppListParams pageInfo) {
        if (context != null) {
            app = AstApp.getInstance();
            this.context = context;
            if (pageInfo != null) {
                if (pageInfo.getAppList() != null) {
                    dataList.addAll(pageInfo.getAppList());
                    notifyDataSetChanged();
                }
            }

            if (context instanceof BaseActivity) {
                activityId = ((BaseActivity) context).getPageId();
            }
            inflater = LayoutInflater.from(context);
            this.parentView = root;
            this.pageInfo = pageInfo;
            this.cardDataManager = new AppStateManager(this);
            this.mainHandler = HandlerUtils.getMainHandler();
        }
    }

    /**
     * Passes a null appDetail, so a refresh through here also removes any direct row at position
     * 0.
     */
    public void refreshList(boolean replace, List dateList) {
        refreshData(replace, dateList, null);
    }

    /**
     * A null list changes nothing, appDetail included. With replace false the new items are
     * appended, e.g. 10 rows plus 5 gives 15.
     */
    public void refreshData(boolean replace, List dateList, AppDetail appD) {
        XLog.i("GameTabRecommendAdapter", "freshData");
        if (dateList != null) {
            if (replace) {
                dataList.clear();
            }
            dataList.addAll(dateList);
            this.appDetail = appD;
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; only rows bound afterwards use the new values.
     */
    public void setStatParams(int scene, long extraValue, String slotPrefix) {
        this.scene = scene;
        this.extraValue = extraValue;
        this.slotPrefix = slotPrefix;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getModel(position);
    }

    public SimpleAppModel getModel(int position) {
        // No bounds check, so position must be below getCount.
        return dataList == null ? null : (SimpleAppModel) dataList.get(position);
    }

    public void unregisterListeners() {
        app.getEventDispatcher().removeUIEventListener(1008, this);
        app.getEventDispatcher().removeUIEventListener(1015, this);
        app.getEventDispatcher().removeUIEventListener(1040, this);
    }

    public void registerListeners() {
        app.getEventDispatcher().addUIEventListener(1008, this);
        app.getEventDispatcher().addUIEventListener(1015, this);
        app.getEventDispatcher().addUIEventListener(1040, this);
    }

    /**
     * data stays null for a position outside the list; the bind methods then return early for the
     * card and normal paths.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SimpleAppModel data = null;
        if (dataList != null && position < dataList.size()) {
            data = (SimpleAppModel) dataList.get(position);
        }
        GameTabViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (GameTabViewHolder) convertView.getTag();
        } else {
            holder = new GameTabViewHolder(this);
        }

        int type = getItemViewType(position);
        // A recycled view whose holder lacks the needed sub-holder is not reused: a new layout is
        // inflated and the same holder object receives the new sub-holder, so one holder can end
        // up carrying several.
        if (VIEW_TYPE_DIRECT == type) {
            DirectItemHolder direct = null;
            if (convertView != null && holder != null && holder.directHolder != null) {
                direct = (DirectItemHolder) holder.directHolder;
            } else {
                direct = new DirectItemHolder(this);
                holder.directHolder = direct;
                convertView = direct.createView(inflater, R.layout.app_direcet_item);
                convertView.setTag(holder);
            }
            bindDirectItem(data, position, direct, convertView);

            // Screenshots are reset to null and then reloaded only when appDetail lists at least
            // one apk.
            if (appDetail != null && appDetail.apkList != null && appDetail.apkList.size() > 0) {
                direct.picViewer.setPictures(null);
                direct.picViewer.setPictures(appDetail.snapshots);
            }
            XLog.i("GameTabRecommendAdapter", "direct.picViewer.refreshData()");
        } else if (VIEW_TYPE_NORMAL == type) {
            UniversalItemHolder normal = null;
            if (convertView != null && holder != null && holder.universalHolder != null) {
                normal = (UniversalItemHolder) holder.universalHolder;
            } else {
                normal = new UniversalItemHolder(this);
                holder.universalHolder = normal;
                convertView = normal.createView(inflater, R.layout.app_universal_item_v2);
                convertView.setTag(holder);
            }
            // Normal rows share bindDirectItem with direct rows, which sets margins, click
            // handling and rank before delegating to bindUniversalItem.
            bindDirectItem(data, position, normal, convertView);
        } else if (VIEW_TYPE_QUALITY == type) {
            CompetitiveCardHolder card = null;
            if (convertView != null && holder.competitiveHolder != null) {
                card = (CompetitiveCardHolder) holder.competitiveHolder;
            } else {
                card = new CompetitiveCardHolder(this);
                holder.competitiveHolder = card;
                convertView = card.createCardView(inflater, R.layout.competitive_card);
                convertView.setTag(holder);
            }
            // A new row listener is created on every bind so it carries the current model and
            // position.
            convertView.setOnClickListener(new CardClickListener2(this, data, position));
            bindCompetitiveCard(card, data, position);
        }

        return convertView;
    }

    /**
     * Types run 0, 1, 2, giving VIEW_TYPE_TOTAL 3 for getViewTypeCount; the order matters because
     * BaseAdapter expects types below that count.
     */
    private static int VIEW_TYPE_NORMAL = 0;
    private static int VIEW_TYPE_QUALITY = VIEW_TYPE_NORMAL + 1;
    private static int VIEW_TYPE_DIRECT = VIEW_TYPE_QUALITY + 1;
    private static int VIEW_TYPE_TOTAL = VIEW_TYPE_DIRECT + 1;

    /**
     * Position 0 is tested against appDetail first, e.g. a first model with the same package as
     * appDetail gives type 2. Otherwise, when isNetworkLimited is true a QUALITY model gives 1 and
     * anything else 0; when it is false every row is 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            if (isDirectApp((SimpleAppModel) dataList.get(0))) {
                type = VIEW_TYPE_DIRECT;
                XLog.i("GameTabRecommendAdapter", "isDirectType");
                return type;
            } else {
                XLog.i("GameTabRecommendAdapter", "isNotDirectType");
            }
        }

        if (isNetworkLimited()) {
            SimpleAppModel.CARD_TYPE card_type = ((SimpleAppModel) dataList.get(position)).cardType;
            if (SimpleAppModel.CARD_TYPE.NORMAL == card_type) {
                type = VIEW_TYPE_NORMAL;
            } else if (SimpleAppModel.CARD_TYPE.QUALITY == card_type) {
                type = VIEW_TYPE_QUALITY;
            } else {
                type = VIEW_TYPE_NORMAL;
            }
        }
        else {
            // 普通不开卡模式
            type = VIEW_TYPE_NORMAL;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_TOTAL;
    }

    /**
     * Positions are 1-based in the slot id, so position 0 is parsed from 1 and appended to
     * slotPrefix.
     */
    final String getSlotId(int position) {
        return slotPrefix + TextUtil.parseSlotId(position + 1);
    }

    /**
     * Returns without touching the row when the model or holder is null.
     */
    private void bindUniversalItem(UniversalItemHolder holder, SimpleAppModel ad, int position) {

        if (ad == null || holder == null) {
            return;
        }
        holder.nameView.setText(ad.appName);
        if (showIcon) {
            // 原始包显示标识图标
            if (1 == ((ad.flags >> 2) & 0x03)) {
                Drawable ordinaryAction = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
                ordinaryAction.setBounds(0, 0, ordinaryAction.getMinimumWidth(), ordinaryAction.getMinimumHeight());
                holder.nameView.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6));
                holder.nameView.setCompoundDrawables(null, null, ordinaryAction, null);
            } else {
                holder.nameView.setCompoundDrawables(null, null, null, null);
            }
        }

        holder.iconView.setAppInfo(ad, new StatInfo(ad.appId, scene, pageInfo.getSceneId(), pageInfo.getSlot(), pageInfo.getExtra(),
                getSlotId(position)), extraValue);
        holder.downloadButton.setAppModel(ad);

        holder.downloadNumView.setText(TextUtil.getDownloadNum(ad.downloadCount, 0));
        // Incremental updates show fileSize and patchSize in the two-size row; other apps show
        // only fileSize in the single text.
        if (ad.isIncrementalUpdate()) {
            holder.sizeRow.setVisibility(View.VISIBLE);
            holder.singleSizeText.setVisibility(View.GONE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(ad.fileSize));
            holder.originalSizeText.setText(MemoryUtils.formatSizeM(ad.patchSize));
        } else {
            holder.sizeRow.setVisibility(View.GONE);
            holder.singleSizeText.setVisibility(View.VISIBLE);
            holder.singleSizeText.setText(MemoryUtils.formatSizeM(ad.fileSize));
        }

        // Stored on the model so listeners and stats created from it read the row's slot.
        ad.slotId = getSlotId(position);
        if (AppDetailHelper.isDownloadDisabled(ad)) {
            holder.downloadButton.setClickable(false);
        } else {
            holder.downloadButton.setClickable(true);
            holder.downloadButton.setOnClickListener(new HolderButtonClickListener(this, ad, position, holder));
        }
        bindRelatedList(holder, ad, position);
        SortNumHelper.setSortNumImage(ad, holder.expandView);
    }

    /**
     * Related apps come from cardDataManager.relatedApps, keyed by package name. A
     * NullPointerException is printed and leaves the row's views as they were.
     */
    private void bindRelatedList(UniversalItemHolder h, SimpleAppModel ad, int position) {
        List ads;
        try {
            ads = (List) this.cardDataManager.relatedApps.get(ad.packageName);
            if (ads != null && ads.size() > 0) {
                h.relatedContainer.setVisibility(View.VISIBLE);
                h.relatedDivider.setVisibility(View.VISIBLE);
                h.relatedHeader.setVisibility(View.GONE);
                h.relatedList.bindApps(ads, getSlotId(position), pageInfo, extraValue);
            } else {
                h.relatedHeader.setVisibility(View.GONE);
                h.relatedContainer.setVisibility(View.GONE);
                h.relatedDivider.setVisibility(View.GONE);
                h.relatedList.setVisibility(View.GONE);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Returns early on a null model or holder. Without a cover URL the default picture is set
     * directly instead of loaded.
     */
    private void bindCompetitiveCard(CompetitiveCardHolder card, SimpleAppModel ad, int position) {
        if (ad == null || card == null) {
            return;
        }
        if (!TextUtils.isEmpty(ad.coverUrl))
            card.iconView.updateImageView(ad.coverUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        else
            card.iconView.setImageResource(R.drawable.pic_defaule);
        // With no video the icon is not clickable and mirrors the parent's pressed state, so taps
        // fall through to the card's row listener; with a video it gets its own listener and tag.
        if (ad.videoUrl == null || ad.videoUrl.length() == 0) {
            card.tagView.setVisibility(View.GONE);
            card.iconView.setDuplicateParentStateEnabled(true);
            card.iconView.setClickable(false);
        } else {
            card.tagView.setVisibility(View.VISIBLE);
            card.iconView.setDuplicateParentStateEnabled(false);
            card.iconView.setClickable(true);
            card.iconView.setOnClickListener(new CardIconClickListener2(this, ad));
        }
        card.downloadView.setAppInfo(ad, new StatInfo(ad.appId, scene,
                pageInfo.getSceneId(), pageInfo.getSlot(), pageInfo.getExtra(), getSlotId(position)), extraValue);
        card.downloadButton.setAppModel(ad);
        card.nameView.setText(ad.appName);
        // Incremental updates show both sizes; otherwise only fileSize is shown, and each branch
        // sets every size view so recycled cards are fully reset.
        if (ad.isIncrementalUpdate()) {
            card.sizeRow.setVisibility(View.VISIBLE);
            card.sizeText.setVisibility(View.VISIBLE);
            card.originalSizeText.setVisibility(View.VISIBLE);
            card.singleSizeText.setVisibility(View.GONE);
            card.sizeText.setText(MemoryUtils.formatSizeM(ad.fileSize));
            card.originalSizeText.setText(MemoryUtils.formatSizeM(ad.patchSize));
        } else {
            card.sizeRow.setVisibility(View.GONE);
            card.sizeText.setVisibility(View.GONE);
            card.originalSizeText.setVisibility(View.GONE);
            card.singleSizeText.setVisibility(View.VISIBLE);
            card.singleSizeText.setText(MemoryUtils.formatSizeM(ad.fileSize));
        }
        // An empty description hides the text view rather than leaving stale text.
        if (TextUtils.isEmpty(ad.description)) {
            card.descView.setVisibility(View.GONE);
        } else {
            card.descView.setVisibility(View.VISIBLE);
            card.descView.setText(ad.description);
        }
        if (AppDetailHelper.isDownloadDisabled(ad)) {
            card.downloadButton.setClickable(false);
        } else {
            card.downloadButton.setClickable(true);
            card.downloadButton.setOnClickListener(new CardButtonClickListener2(this, ad, position));
        }
        SortNumHelper.setSortNumImage(ad, card.expandView);
    }

    /**
     * A null model does nothing. An existing task for the model is reused, otherwise one is
     * created, and either way it receives the scene StatInfo.
     */
    void startDownload(SimpleAppModel model, String slot, UniversalItemHolder h) {
        if (model == null) {
            return;
        }
        DownloadTask2 info = DownloadManager2.getInstance().getDownloadTask(model);

        // The slot field joins the page slot and extraValue, e.g. slot "03" with extraValue -100
        // gives "03|-100".
        StatInfo statInfo = new StatInfo(model.appId, activityId, pageInfo.getSceneId(), pageInfo.getSlot() + "|" + extraValue,
                pageInfo.getExtra());
        statInfo.appExtra = model.reportData;
        statInfo.preExtra = slot;
        statInfo.sourceId = extraValue;
        statInfo.pageIndex = String.valueOf(sourceCode);
        statInfo.sourceExtra = extraFlag;
        if (info == null) {
            info = DownloadTask2.create(model, statInfo);
        }
        info.updateStatInfo(scene, statInfo);

        // States without a case leave the task untouched.
        AppConst.AppState state = AppStateHelper.getAppState(model);
        switch (state) {
        case DOWNLOAD:
        case UPDATE:
            // The download starts from a Runnable posted to the main handler rather than inline.
            // In edit mode with a holder, related apps are requested and the header, divider and
            // container are shown while the list itself stays hidden.
            this.mainHandler.post(new DownloadRunnable(this, info));
            if (this.isEditMode() == true && h != null) {
                this.cardDataManager.loadRelatedApps(model);
                h.relatedHeader.setVisibility(View.VISIBLE);
                h.relatedDivider.setVisibility(View.VISIBLE);
                h.relatedContainer.setVisibility(View.VISIBLE);
                h.relatedList.setVisibility(View.GONE);
            }
            break;
        case DOWNLOADING:
        case QUEUING:
            DownloadActionHelper.pauseDownload(info.packageName);
            break;
        case PAUSED:
            DownloadActionHelper.resumeDownload(info);
            // 暂停状态的当前的item和相关app没有展开的情况
            if (this.isEditMode() == true && h != null && h.relatedContainer.getVisibility() == View.GONE) {
                this.cardDataManager.loadRelatedApps(model);
                h.relatedHeader.setVisibility(View.VISIBLE);
                h.relatedDivider.setVisibility(View.VISIBLE);
                h.relatedContainer.setVisibility(View.VISIBLE);
                h.relatedList.setVisibility(View.GONE);
            }
            break;
        case DOWNLOADED:
            DownloadActionHelper.installApk(info);
            break;
        case INSTALLED:
            DownloadActionHelper.openApp(info);
            break;
        case ILLEGAL:
        // Illegal and failed states restart the download from the same task.
        case FAIL:
            DownloadActionHelper.startDownload(info);
            break;
        case SDKUNSUPORT:
            Toast.makeText(this.context, R.string.unsupported, Toast.LENGTH_SHORT).show();
            break;
        case INSTALLING:
            Toast.makeText(this.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
            break;
        case UNINSTALLING:
            Toast.makeText(this.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
            break;
        }

    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Event 1008 needs a DownloadTask2 with a package name and refreshes at most once, only when
     * some row's download key equals that name. Event 1015 recomputes states on dataList in place
     * before refreshing; 1040 just refreshes.
     */
    @Override
    public void handleUIEvent(Message msg) {
        DownloadTask2 temp = null;
        switch (msg.what) {
        case 1008:
            if (msg.obj instanceof DownloadTask2) {
                temp = (DownloadTask2) msg.obj;
                if (temp == null || TextUtils.isEmpty(temp.packageName)) {
                    return;
                }
            } else {
                return;
            }
            for (Object model : dataList) {
                if (((SimpleAppModel) model).getDownloadKey().equals(temp.packageName)) {
                    refreshOnMainThread();
                    break;
                }
            }
            break;
        case 1015:
            AppStateHelper.refreshStates(dataList);
            refreshOnMainThread();
            break;
        case 1040:
            refreshOnMainThread();
            break;
        default:
            break;
        }
    }

    /**
     * Posting to the main handler moves notifyDataSetChanged onto the UI thread whatever thread
     * delivered the event.
     */
    private void refreshOnMainThread() {
        HandlerUtils.getMainHandler().post(new RefreshRunnable(this));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * True on Wi-Fi or when the "smart_install" setting is false, its default; only with Wi-Fi off
     * and that setting on does getItemViewType turn every row normal.
     */
    private boolean isNetworkLimited() {
        return NetworkState.isWifiConnected() || !AppConfig.getInstance().getBoolean("smart_install", false);
    }

    private void bindDirectItem(SimpleAppModel model, int position, final UniversalItemHolder direct, View convertView) {
        // 设置名称的右边距
        RelativeLayout.LayoutParams nameViewLp = (RelativeLayout.LayoutParams) direct.nameView.getLayoutParams();
        // A badge or label on the right reserves 101 sp for the name instead of 72.
        if (model != null && (model.hasRightBadge() || model.hasRightLabel())) {
            nameViewLp.rightMargin = ViewUtils.getSpValueInt(101);
        } else {
            nameViewLp.rightMargin = ViewUtils.getSpValueInt(72);
        }
        direct.nameView.setLayoutParams(nameViewLp);

        model.slotId = getSlotId(position);
        convertView.setOnClickListener(new ItemClickListener(this, model, position));
        // Positions 0, 1 and 2 get the first, second and third badges with white text, later
        // positions the common badge; the shown number is position plus one, e.g. position 4 shows
        // "5".
        if (ListType.LISTTYPEGAMESORT == listType) {
            direct.rankView.setVisibility(View.VISIBLE);
            try {
                if (position <= 2) {
                    if (position == 0) {
                        direct.rankView.setBackgroundResource(R.drawable.rank_first);
                    } else if (1 == position) {
                        direct.rankView.setBackgroundResource(R.drawable.rank_second);
                    } else {
                        direct.rankView.setBackgroundResource(R.drawable.rank_third);
                    }
                    direct.rankView.setTextColor(context.getResources().getColor(android.R.color.white));
                } else {
                    direct.rankView.setBackgroundResource(R.drawable.rank_other);
                    direct.rankView.setTextColor(context.getResources().getColor(R.color.rank_txt));
                }
            } catch (Throwable e) {
                // 用到了原生资源，防止crash
                ErrorHandlerManager.getInstance().handleError();
            }
            // The rank text is set even when applying the resources failed, since errors there go
            // to ErrorHandlerManager instead of propagating.
            direct.rankView.setText(String.valueOf(position + 1));
        } else {
            direct.rankView.setVisibility(View.GONE);
        }

        // Universal binding runs last, after slotId and the row listener are in place.
        bindUniversalItem(direct, model, position);
    }

    /**
     * True only when appDetail, its app info, the model and its package name are all present and
     * the package names are equal.
     */
    private boolean isDirectApp(SimpleAppModel model) {
        return (appDetail != null && appDetail.getAppInfo() != null && model != null && model.packageName != null && model.packageName
                .equals(appDetail.getAppInfo().packageName));
    }

    /**
     * 列表类型
     */
    public enum ListType {

        // 普通列表
        LISTTYPENORMAL,

        // 游戏分类列表，按排行显示
        LISTTYPEGAMESORT
    }
}
