package com.miraro.appdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.container.ContainerRecBean;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The app rows of a recommendation card (a server container): icon, title, description and a
 * download button for each entry's app.
 */
public class ContainerAdapter extends RecyclerView.Adapter<ContainerAdapter.RowHolder> {
    private final Context context;
    private final String pageSource;
    private final String pageName;
    private final String from;
    private final List<ContainerRecBean> items = new ArrayList<>();
    private final List<RowHolder> holders = new ArrayList<>();
    private int layoutType;
    private String widgetName;
    private String title;

    public ContainerAdapter(Context context, List<ContainerRecBean> items, String pageSource, String pageName, String from) {
        this.context = context;
        this.pageSource = pageSource;
        this.pageName = pageName;
        this.from = from;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<ContainerRecBean> contents) {
        items.clear();
        if (contents != null) {
            items.addAll(contents);
        }
        notifyDataSetChanged();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void release() {
        for (RowHolder holder : holders) {
            DownloadDbManager.getInstance().removeListener(holder.button);
            AppScanManager.getInstance().unregister(holder.button);
        }
        holders.clear();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_download_list, parent, false));
        holders.add(holder);
        DownloadDbManager.getInstance().addListener(holder.button);
        AppScanManager.getInstance().register(holder.button);
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ContainerRecBean item = items.get(position);
        holder.name.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        AppBeanNew app = item.getContent();
        if (app == null) {
            holder.button.setVisibility(View.GONE);
            // An empty url cancels the row's pending icon load and clears the icon.
            CoolmartInitializer.getInstance().loadIcon(context, null, holder.icon);
            return;
        }
        holder.button.setVisibility(View.VISIBLE);
        CoolmartInitializer.getInstance().loadIcon(context, app.getIcon(), holder.icon);
        APKBean bean = new APKBean(app.getPackageName(), app.getAppName(), app.getApkUrl(), app.getIcon(),
                app.getApkSize() == null ? 0 : app.getApkSize(), app.getVersionCode() == null ? 0 : app.getVersionCode(), app.getPackageId(), 0);
        bean.setPageSource(pageSource);
        bean.setPageName(pageName);
        bean.setWidgetName(widgetName);
        bean.setLocationIndex(String.valueOf(position + 1));
        holder.button.setBaseButtonData(bean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView desc;
        final DownLoadButtonSmall button;

        RowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            desc = itemView.findViewById(R.id.app_state);
            button = itemView.findViewById(R.id.download_btn);
        }
    }
}
