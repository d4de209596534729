/*
 * Feeds a topic detail list in which position 0 is a header built from the AppGroupInfo (a banner
 * scaled to the screen width plus the description) and each later position p shows the app at
 * items index p-1. setItems sorts each incoming batch with AppListSorter before appending it. Each
 * app row binds the name, icon, download count and size or update sizes, plus a state button. It
 * also binds a related-apps strip read from the AppStateManager's relatedAppsMap. handleAppAction
 * builds a StatInfo from the source position, topic id and the slot id stored during binding, then
 * finds or creates a DownloadTask2 and acts on the app's state.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.AppListSorter;
import qd.tencent.assistant.component.OneMoreAppView;
import qd.tencent.assistant.manager.AppStateManager;

public class SpecailTopicDetailAdapter extends BaseAdapter {

    /**
     * The view types are header 0, normal 1 and total 2. getViewTypeCount returns the total so
     * that header and app rows are recycled in separate pools.
     */
    private static int headerViewType = 0;
    private static int normalViewType = headerViewType + 1;
    private static int viewTypeTotal = normalViewType + 1;

    /**
     * Holds app models in display order. Adapter position p (p >= 1) maps to items.get(p - 1)
     * because position 0 is the header.
     */
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    Context context;
    AppGroupInfo groupInfo;
    long topicId;
    int sourcePosition = 0;
    private AppStateManager downloadScheduler;
    private View rootView;  // 用于查找下载动画图标的根视图
    /**
     * Passed as-is to each related-apps strip in bindSubApps. It starts at -100 and no shown
     * method reassigns it.
     */
    private long pendingRequestId = -100;

    /**
     * Handed to the related-apps strip when it binds its apps.
     */
    protected AppListParams statContext = null;
    
    /**
     * One listener instance is shared by every header view this adapter builds.
     */
    private View.OnClickListener headerClickListener = new HeaderClickListener(this);

    /***
     * 构造器
     * 
     * @param context
     * @param root
     * @param groupInfo
     * @param items
     * @param statContext
     */
    public SpecailTopicDetailAdapter(Context context, View root, AppGroupInfo groupInfo, ArrayList items,
            AppListParams statContext) {
        this.context = context;
        inflater = (LayoutInflater) LayoutInflater.from(context);
        this.groupInfo = groupInfo;
        // Runs before rootView and downloadScheduler are assigned. setItems only sorts, appends
        // and notifies, so it does not touch them.
        setItems(true, items);

        this.rootView = root;
        // The scheduler is given this adapter. Its relatedAppsMap is what bindSubApps reads for
        // each row.
        downloadScheduler = new AppStateManager(this);
        this.statContext = statContext;
    }

    public void setGroupInfo(AppGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /***
     * 从哪个位置点击专题进入到专题详情的
     * 
     * @param position
     * @param topicId
     */
    public void setSourcePosition(int position, long topicId) {
        // Both values are copied into the StatInfo built in handleAppAction, so they must be set
        // before a download click to be reported.
        this.sourcePosition = position;
        this.topicId = topicId;
    }

    /***
     * 检测传入items是否有效，并增加到items中(注：没有去重)
     * 
     * @param replace
     * @param list
     */
    public void setItems(boolean replace, List list) {
        // A null or empty list returns before anything else, so setItems(true, empty) does not
        // clear the current items.
        if ((list == null) || (list.size() == 0))
            return;

        if (replace)
            this.items.clear();

        // Only the incoming batch is sorted. With replace false, earlier items stay ahead of the
        // new ones and the list as a whole is not re-sorted.
        AppListSorter.sort(list);
        this.items.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The +1 is the header row, so the count is 1 even with no apps and the header still
        // shows.
        return items.size() + 1;
    }

    /**
     * The app count without the header row.
     */
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {

        // Position 0 gives groupInfo and position 3 gives items.get(2). Any position above 0 gives
        // null while items is empty.
        return position == 0 ? groupInfo : (items.size() > 0 && position > 0) ? items.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // The header branch does not use convertView, so the header layout is inflated again on
        // every call.
        if (headerViewType == getItemViewType(position)) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_special_topic_detail_header, null);

            }

            TXImageView tg = (TXImageView) view.findViewById(R.id.topic_detail_pic);
            int screenWidth = ViewUtils.getScreenWidth();
            // Keeps a 690:270 banner ratio with integer division. For example, a 1080 px screen
            // gives 1080 * 270 / 690 = 422 px.
            int height = screenWidth * 270 / 690;
            LinearLayout.LayoutParams paramsheader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            tg.setLayoutParams(paramsheader);
            tg.loadImage(groupInfo.picUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_MIDDLE);

            TextView txtIntr = (TextView) view.findViewById(R.id.introduce_txt);
            // An empty description hides the text view. The text is still set afterwards either
            // way.
            if (groupInfo.description.equals("")) {
                txtIntr.setVisibility(View.GONE);
            }
            txtIntr.setText(groupInfo.description);

            view.setOnClickListener(headerClickListener);

        } else if (normalViewType == getItemViewType(position)) {
            AppItemHolder holder = null;
            // A recycled view is reused only if its tag carries an app holder. Otherwise a fresh
            // row is inflated below with a new tag and holder.
            if ((convertView != null) && (((ItemTagHolder) convertView.getTag()).appHolder != null)) {
                holder = ((ItemTagHolder) convertView.getTag()).appHolder;
            }

            ItemTagHolder tag = null;
            if (holder == null) {
                tag = new ItemTagHolder(this);
                holder = new AppItemHolder(this);

                view = inflater.inflate(R.layout.item_special_topic_detail_normal, null);
                holder.appIcon = (AppIconView) view.findViewById(R.id.app_icon_img);
                holder.nameText = (TextView) view.findViewById(R.id.app_name_txt);
                holder.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
                holder.downloadTimesText = (TextView) view.findViewById(R.id.download_times_txt);
                holder.updateSizeInfo = view.findViewById(R.id.app_updatesizeinfo);
                holder.sumSizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
                holder.scoreText = (TextView) view.findViewById(R.id.app_score_truesize);
                holder.sizeText = (TextView) view.findViewById(R.id.app_size_text);

                holder.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
                holder.sortText = (TextView) view.findViewById(R.id.text_sort);

                holder.oneMoreArea = (OneMoreAppView) view.findViewById(R.id.one_more_area);
                holder.loadingArea = (ProgressBar) view.findViewById(R.id.loading_area);
                holder.oneMoreLineTop = (ImageView) view.findViewById(R.id.one_more_app_line_top_long);
                holder.oneMoreArrow = (ImageView) view.findViewById(R.id.one_more_app_arrow);
                tag.appHolder = holder;
                view.setTag(tag);
            } else {
                tag = (ItemTagHolder) convertView.getTag();
                view = convertView;
            }

            // Subtracts one to skip the header. Adapter position 1 is the first app.
            SimpleAppModel appModel = (SimpleAppModel) items.get(position - 1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
            // Apps with a right tag or label get a 101 sp right margin on the name, versus 72 sp
            // otherwise, leaving room for that extra badge.
            if (appModel != null && (appModel.hasRightTag() || appModel.hasRightLabel())) {
                lp.rightMargin = ViewUtils.getSpValueInt(101f);
            } else {
                lp.rightMargin = ViewUtils.getSpValueInt(72f);
            }

            holder.nameText.setLayoutParams(lp);
            // A new listener is made on each bind, so it captures the model and position currently
            // shown in a recycled row.
            view.setOnClickListener(new AppClickListener(this, appModel, position));
            // The text sort label is hidden on every bind. Only the sort image set in bindAppItem
            // is used here.
            holder.sortText.setVisibility(View.GONE);
            bindAppItem(holder, appModel, position);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : normalViewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeTotal;
    }

    /**
     * The position passed in is the adapter position, which already counts the header. So the
     * first app gets parseSlotId(1), while the other adapters add 1 themselves.
     */
    private String buildSlotId(int position) {
        return "03_" + TextUtil.parseSlotId(position);
    }

    /***
     * 绑定应用信息到对应的view
     * 
     * @param holder
     * @param appModel
     * @param position
     */
    private void bindAppItem(AppItemHolder holder, SimpleAppModel appModel, int position) {
        // Returns without binding when either argument is null, leaving the row's old content.
        if ((appModel == null) || (holder == null)) {
            return;
        }

        holder.nameText.setText(appModel.name);
        holder.appIcon.bindAppModel(appModel, new StatInfo(appModel.appId, 200401, 0L, null, 0L, buildSlotId(position)), 0L);
        holder.stateButton.setAppModel(appModel);
        //显示下载次数

        holder.downloadTimesText.setText(TextUtil.getDownloadNum(appModel.downloadCount, 0));

        // In update style, the update-size block shows fileSize and trueSize and the plain size
        // text is hidden. Otherwise only fileSize is shown.
        if (appModel.needsUpdateStyle()) { //这里判断是否需要显示更新的样式
            //1.显示更新的大小信息
            holder.updateSizeInfo.setVisibility(View.VISIBLE);
            //2.隐藏原来的大小控件
            holder.sizeText.setVisibility(View.GONE);
            holder.sumSizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize));
            holder.scoreText.setText(MemoryUtils.formatSizeM(appModel.trueSize));
        } else {
            holder.updateSizeInfo.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize));
        }

        // The slot id is stored on the model so that handleAppAction can later copy it into the
        // StatInfo of the download.
        appModel.slotId = buildSlotId(position);

        // Blocked apps only have clickability turned off. Other apps get a fresh
        // DownloadClickListener for this model and position.
        if (isAppUnavailable(appModel)) {
            holder.stateButton.setClickable(false);
        } else {
            holder.stateButton.setClickable(true);

            holder.stateButton.setOnClickListener(new DownloadClickListener(this, holder, appModel, position));
        }
        SortImageHelper.showSortImage(appModel, holder.sortNumImage);
        bindSubApps(holder, appModel, position);
    }

    /***
     * 根据APP的状态，确定顶部进度显示与否
     * 
     * @param holder
     * @param appModel
     */
    private void showDownloadProgress(AppItemHolder holder, SimpleAppModel appModel) {

        // For DOWNLOAD and UPDATE it always requests related apps and shows the spinner, arrow and
        // top line while hiding the strip. For PAUSED it does the same only while the arrow is
        // GONE, so a row already showing the strip is not requested again. All other states leave
        // the views as they are.
        AppConst.AppState state = AppStateHelper.getAppState(appModel);

        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                downloadScheduler.loadRelatedApps(appModel);
                holder.oneMoreArrow.setVisibility(View.VISIBLE);
                holder.oneMoreLineTop.setVisibility(View.VISIBLE);
                holder.loadingArea.setVisibility(View.VISIBLE);
                holder.oneMoreArea.setVisibility(View.GONE);
                break;
            case PAUSED:
                if (holder.oneMoreArrow.getVisibility() == View.GONE) {
                    downloadScheduler.loadRelatedApps(appModel);
                    holder.oneMoreArrow.setVisibility(View.VISIBLE);
                    holder.oneMoreLineTop.setVisibility(View.VISIBLE);
                    holder.loadingArea.setVisibility(View.VISIBLE);
                    holder.oneMoreArea.setVisibility(View.GONE);
                }
                break;
            case DOWNLOADING:
            case QUEUING:
            case INSTALLING:
            case INSTALLED:
            case FAIL:
            case ILLEGAL:
            case UNINSTALLING:
            default:
                break;
        }
    }

    /**
     * Related apps are looked up by package name. If some are found, the arrow and line show, the
     * spinner hides and the apps are bound with this row's slot id. With none, all four parts are
     * hidden. A NullPointerException is printed rather than thrown, so getView still returns the
     * row.
     */
    private void bindSubApps(AppItemHolder holder, SimpleAppModel appModel, int position) {

        try {
            List subApps = (List) downloadScheduler.relatedAppsMap.get(appModel.packageName);
            if ((subApps != null) && (subApps.size() > 0)) {
                holder.oneMoreArrow.setVisibility(View.VISIBLE);
                holder.oneMoreLineTop.setVisibility(View.VISIBLE);
                holder.loadingArea.setVisibility(View.GONE);

                holder.oneMoreArea.bindApps(subApps, buildSlotId(position), statContext, pendingRequestId);
            } else {
                holder.loadingArea.setVisibility(View.GONE);
                holder.oneMoreArrow.setVisibility(View.GONE);
                holder.oneMoreLineTop.setVisibility(View.GONE);
                holder.oneMoreArea.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * An app is unavailable when either the update check or the install check reports it blocked.
     */
    private boolean isAppUnavailable(SimpleAppModel appModel) {
        return isUpdateBlocked(appModel) || isInstallBlocked(appModel);
    }

    private boolean isUpdateBlocked(SimpleAppModel appModel) {
        if (appModel == null) {
            return false;
        }
        DownloadTask2 mTask = DownloadManager2.getInstance().getTaskByTicket(appModel.getDownloadTicket());
        // Blocked when there is no task for this exact versionCode, the app is an update type,
        // either of the two low flag bits is set, and that version and signature are not
        // installed. For example, flags 2 gives 2 & 3 = 2 > 0. isInstallBlocked is the same test
        // with isInstallType.
        return (mTask == null || mTask.versionCode != appModel.versionCode) && appModel.isUpdateType() && ((appModel.flags & 3) > 0)
                && !ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.signature);
    }

    private boolean isInstallBlocked(SimpleAppModel appModel) {
        if (appModel == null) {
            return false;
        }
        DownloadTask2 mTask = DownloadManager2.getInstance().getTaskByTicket(appModel.getDownloadTicket());
        return (mTask == null || mTask.versionCode != appModel.versionCode) && appModel.isInstallType() && ((appModel.flags & 3) > 0)
                && !ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.signature);
    }

    /**
     * Does nothing when the model or context is null. An existing task for the model is reused
     * when found.
     */
    final void handleAppAction(SimpleAppModel appModel) {

        if ((appModel == null) || (context == null))
            return;

        /***** 应用下载代码开始 *****/
        DownloadTask2 mTask = DownloadManager2.getInstance().getTaskByModel(appModel);

        // Uses the same 200401 code as the icon's StatInfo. It then adds the topic's source
        // position and id and the slot id saved by bindAppItem.
        StatInfo mStatInfo = new StatInfo(appModel.appId, 200401, 0L, null, 0L);
        mStatInfo.sourcePosition = String.valueOf(sourcePosition);
        mStatInfo.sourceId = topicId;
        mStatInfo.slotId = appModel.slotId;

        // The scene id is filled only when the context is a BaseActivity.
        if (context instanceof BaseActivity) {
            mStatInfo.sceneId = ((BaseActivity) context).getSceneId();
        }

        if (mTask == null) {
            mTask = DownloadTask2.createTask(appModel, mStatInfo);
        }

        // Runs for reused tasks too, so the latest source position, topic and slot replace older
        // stat data.
        mTask.updateStatInfo(200401, mStatInfo); // 更新st信息
        AppConst.AppState state = AppStateHelper.getAppState(appModel);
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                // The animation icon is looked up in rootView by the task's download ticket before
                // the download starts. The animation then runs on whatever view that finds.
                ImageView animImageView = (ImageView) rootView.findViewWithTag(mTask.downloadTicket);
                DownloadActionHelper.startDownload(mTask);
                AniUtil.startDownloadAnimation(animImageView);
                break;
            // A click while downloading or queued pauses the task, so the same button toggles
            // pause and resume with the PAUSED case.
            case DOWNLOADING:
            case QUEUING:
                DownloadActionHelper.pauseDownload(mTask.downloadTicket);
                break;
            case PAUSED:
                DownloadActionHelper.resumeDownload(mTask);
                break;
            case DOWNLOADED:
                DownloadActionHelper.installApk(mTask);
                break;
            case INSTALLED:
                DownloadActionHelper.openApp(mTask);
                break;
            case SDKUNSUPORT:
                Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
                break;
            // Failed or illegal states restart the download without the icon animation used for a
            // first download. States not listed in this switch do nothing.
            case FAIL:
            case ILLEGAL:
                DownloadActionHelper.startDownload(mTask);
                break;
            case INSTALLING:
                Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
