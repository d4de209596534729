/*
 * List adapter for the apps of one category, built on AppAdapter, whose models, inflater,
 * listType, listInfo, scene and source fields it reads. getView reuses or creates an ItemViewTag
 * holder that owns a DownloadInfoStore. bindItemView then sets the stats slot, the row click and
 * the rank number, bindAppInfo fills the title, size, icon and download button, and bindSubItems
 * shows related apps cached by package name in the AppStateManager. updateDownloadState asks that
 * manager to load related apps and shows a loading state. Later binds pick up the cached result.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.appdetail.helper.AppDetailHelper;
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

public class CategoryDetailAppAdapter extends AppAdapter {

    /**
     * Holds the relatedApps map keyed by package name and gets this adapter, so loads it starts
     * can reach back to it.
     */
    private AppStateManager stateManager = new AppStateManager(this);

    public CategoryDetailAppAdapter(Context context, View view, AppListParams params) {
        super(context, view, params);
    }

    /**
     * Only empties the inherited models list.
     */
    public void postNotifyDataChanged() {
        models.clear();
    }

    /**
     * Builds the stats slot from sourceName plus TextUtil.parseSlotId of the 1-based position, so
     * list position 0 uses parseSlotId(1).
     */
    final String getStatPosition(final int position) {
        return sourceName + TextUtil.parseSlotId(position + 1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SimpleAppModel model = null;
        ItemViewTag holder = null;
        DownloadInfoStore downloadInfoStore;

        // model stays null when models is null or position is past its end.
        if (models != null && position < models.size()) {
            model = (SimpleAppModel) models.get(position);
        }

        // A view without a tag gets a fresh holder, even when the view itself is reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ItemViewTag(this);
        } else {
            holder = (ItemViewTag) convertView.getTag();
        }

        int type = getItemViewType(position);

        if (TYPE_NORMAL == type) {
            // A new DownloadInfoStore inflates the row and becomes the tag's store, so a later
            // recycle of this view takes the else branch and reuses it.
            if (convertView == null || holder.infoStore == null) {
                downloadInfoStore = new DownloadInfoStore(this);
                holder.infoStore = downloadInfoStore;
                convertView = downloadInfoStore.inflateView(inflater, R.layout.new_app_universal_item);
                convertView.setTag(holder);
            } else {
                downloadInfoStore = holder.infoStore;
            }
            bindItemView(model, position, downloadInfoStore, convertView);
        }

        return convertView;
    }

    private void bindItemView(SimpleAppModel model, final int position, DownloadInfoStore downloadInfoStore,
            View convertView) {
        // slotId must be set before the click listener captures the model.
        model.slotId = getStatPosition(position);

        convertView.setOnClickListener(new AppItemClickListener(this, model, position));

        // 判断是否是游戏排行，如果是，添加序号
        if (ListType.LISTTYPEGAMESORT == listType) {
            // Ranked lists show the 1-based number. Positions 0, 1 and 2 each get their own color,
            // and all later rows share one.
            downloadInfoStore.sortNumberText.setVisibility(View.VISIBLE);
            try {
                switch (position) {
                    case 0:
                        downloadInfoStore.sortNumberText
                                .setTextColor(context.getResources().getColor(R.color.app_sort_first_color));
                        break;
                    case 1:
                        downloadInfoStore.sortNumberText
                                .setTextColor(context.getResources().getColor(R.color.app_sort_second_color));
                        break;
                    case 2:
                        downloadInfoStore.sortNumberText
                                .setTextColor(context.getResources().getColor(R.color.app_sort_third_color));
                        break;
                    default:
                        downloadInfoStore.sortNumberText
                                .setTextColor(context.getResources().getColor(R.color.app_sort_others_color));
                        break;
                }
            } catch (Throwable e) {
                // A failed color lookup is passed to ErrorHandlerManager; the rank text is still
                // set below.
                ErrorHandlerManager.getInstance().handleError();
            }
            downloadInfoStore.sortNumberText.setText(String.valueOf(position + 1));
        } else {
            downloadInfoStore.sortNumberText.setVisibility(View.GONE);

            // Other lists hide the number and give the related layout a 50 dp left margin; the
            // cast requires LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) downloadInfoStore.relatedLayout.getLayoutParams();
            layoutParams.leftMargin = ViewUtils.dip2px(context, 50);
            downloadInfoStore.relatedLayout.setLayoutParams(layoutParams);
        }

        bindAppInfo(downloadInfoStore, model, position);
    }

    private void bindAppInfo(DownloadInfoStore downloadInfoStore, final SimpleAppModel model, final int position) {
        if ((model == null) || (downloadInfoStore == null)) {
            return;
        }
        // 组装数据
        downloadInfoStore.titleText.setText(model.appName);

        downloadInfoStore.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));

        if (this.showIcon) {
            // Shifts right by two, then masks, so grayFlag is bits 2–3 of flags. flags 4 gives (4
            // >> 2) & 3 = 1, which draws the badge; flags 12 gives 3, which does not.
            int grayFlag = (int) (model.flags >> 2 & 0x3);
            if (1 == grayFlag) {
                Drawable originDrawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
                // Bounds are required because setCompoundDrawables draws with the drawable's own
                // bounds.
                originDrawable.setBounds(0, 0, originDrawable.getMinimumWidth(), originDrawable.getMinimumHeight());
                downloadInfoStore.titleText.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6.0f));
                downloadInfoStore.titleText.setCompoundDrawables(null, null, originDrawable, null);
            } else {
                // Clears the badge so a recycled row does not keep a previous app's badge.
                downloadInfoStore.titleText.setCompoundDrawables(null, null, null, null);
            }
        }

        // 设置下载信息store
        downloadInfoStore.appIconView.setAppInfo(model, new StatInfo(model.appId, this.scene, this.listInfo.getSceneId(), this.listInfo.getSlot(),
                this.listInfo.getExtra(), getStatPosition(position)), this.sourceId);

        downloadInfoStore.downloadButton.setAppModel(model);

        downloadInfoStore.downloadCountText.setText(TextUtil.getDownloadNum(model.downloadCount, 0));

        model.slotId = getStatPosition(position);
        // When download is disabled, the button is made non-clickable and gets no new listener.
        if (!AppDetailHelper.isDownloadDisabled(model)) {
            downloadInfoStore.downloadButton.setClickable(true);
            downloadInfoStore.downloadButton.setOnClickListener(new DownloadClickListener(this, downloadInfoStore, model,
                    position));
        } else {
            downloadInfoStore.downloadButton.setClickable(false);

        }

        // 绑定关联的item
        bindSubItems(downloadInfoStore, model, position);
    }

    /**
     * DOWNLOAD and UPDATE always start a related-app load and show the loading view. PAUSED does
     * so only while the related layout is hidden, so a list already shown is not replaced. Other
     * states change nothing.
     */
    void updateDownloadState(DownloadInfoStore holder, SimpleAppModel model) {
        AppConst.AppState state = AppStateHelper.getAppState(model);
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                stateManager.loadRelatedApps(model);
                holder.relatedLayout.setVisibility(View.VISIBLE);
                holder.relatedDivider.setVisibility(View.VISIBLE);
                holder.relatedLoadingView.setVisibility(View.VISIBLE);
                holder.relatedListView.setVisibility(View.GONE);
                break;
            case PAUSED: {
                if (holder.relatedLayout.getVisibility() == View.GONE) {
                    stateManager.loadRelatedApps(model);
                    holder.relatedLayout.setVisibility(View.VISIBLE);
                    holder.relatedDivider.setVisibility(View.VISIBLE);
                    holder.relatedLoadingView.setVisibility(View.VISIBLE);
                    holder.relatedListView.setVisibility(View.GONE);
                }
            }
                break;
            default:
                break;
        }
    }

    private void bindSubItems(DownloadInfoStore holder, SimpleAppModel model, final int position) {
        try {
            // A non-empty cached list is shown, bound with this row's slot. A null or empty entry
            // hides the whole related area.
            List items = (List) stateManager.relatedApps.get(model.packageName);
            if (items != null && items.size() > 0) {
                holder.relatedLayout.setVisibility(View.VISIBLE);
                holder.relatedDivider.setVisibility(View.VISIBLE);
                holder.relatedLoadingView.setVisibility(View.GONE);
                holder.relatedListView.bindApps(items, getStatPosition(position), listInfo,
                        sourceId);
            } else {
                holder.relatedLoadingView.setVisibility(View.GONE);

                holder.relatedLayout.setVisibility(View.GONE);
                holder.relatedDivider.setVisibility(View.GONE);
                holder.relatedListView.setVisibility(View.GONE);
            }
        } catch (NullPointerException excp) {
            excp.printStackTrace();
        }
    }

    /**
     * Every row is TYPE_NORMAL, so getView always takes its binding branch.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
