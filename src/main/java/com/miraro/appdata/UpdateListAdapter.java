package com.miraro.appdata;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the update screen: icon, name, installed and new version, "ignore", and the update
 * button. Ignoring marks the app's row of the updates table, which the screen's loader then drops.
 */
public class UpdateListAdapter extends RecyclerView.Adapter<UpdateListAdapter.RowHolder> {
    private final Context context;
    private final String pageSource;
    private List<APKBean> items = new ArrayList<>();
    private final List<RowHolder> holders = new ArrayList<>();

    public UpdateListAdapter(Context context, String pageSource) {
        this.context = context;
        this.pageSource = pageSource;
    }

    /**
     * Shows the given list itself, so the screen's later changes to it show when the list is bound again.
     */
    public void setData(List<APKBean> beans) {
        items = beans == null ? new ArrayList<APKBean>() : beans;
        notifyDataSetChanged();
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
        RowHolder holder = new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_update_list, parent, false));
        holders.add(holder);
        DownloadDbManager.getInstance().addListener(holder.button);
        AppScanManager.getInstance().register(holder.button);
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final APKBean bean = items.get(position);
        holder.name.setText(bean.getFileName());
        holder.version.setText(context.getString(R.string.update_version_change, bean.getVersionName(), bean.getNewVersionName()));
        CoolmartInitializer.getInstance().loadIcon(context, bean.getIconUri(), holder.icon);
        if (bean.getPageSource() == null) {
            bean.setPageSource(pageSource);
        }
        holder.button.setBaseButtonData(bean);
        holder.ignore.setOnClickListener(v -> ignore(bean));
    }

    private void ignore(APKBean bean) {
        ContentValues values = new ContentValues();
        values.put("ignore", 1);
        context.getContentResolver().update(UpdateProviderUris.UPDATES_URI, values, "packageName=?", new String[]{bean.getPackageName()});
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView version;
        final TextView ignore;
        final DownLoadButtonSmall button;

        RowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            version = itemView.findViewById(R.id.app_state);
            ignore = itemView.findViewById(R.id.ignore_btn);
            button = itemView.findViewById(R.id.download_btn);
        }
    }
}
