package com.miraro.appdata;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the download screen: icon, name, progress or state, and the app's download button.
 * reportInfo is the screen's report data, handed on with nothing read from it here.
 */
public class DownloadListAdapter<T> extends RecyclerView.Adapter<DownloadListAdapter.RowHolder> {
    private final Context context;
    private final T reportInfo;
    private List<DownloadRecord> items = new ArrayList<>();
    private final List<RowHolder> holders = new ArrayList<>();

    public DownloadListAdapter(Context context, List<DownloadRecord> items, T reportInfo) {
        this.context = context;
        this.reportInfo = reportInfo;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Shows the given list itself, so the screen's later changes to it show on notifyDataSetChanged.
     */
    public void submit(List<DownloadRecord> records) {
        items = records == null ? new ArrayList<DownloadRecord>() : records;
        notifyDataSetChanged();
    }

    public T getReportInfo() {
        return reportInfo;
    }

    public void release() {
        for (RowHolder holder : holders) {
            DownloadDbManager.getInstance().removeListener(holder.button);
            DownloadDbManager.getInstance().removeListener(holder);
            AppScanManager.getInstance().unregister(holder.button);
        }
        holders.clear();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_list, parent, false);
        RowHolder holder = new RowHolder(context, view);
        holders.add(holder);
        DownloadDbManager.getInstance().addListener(holder.button);
        DownloadDbManager.getInstance().addListener(holder);
        AppScanManager.getInstance().register(holder.button);
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DownloadRecord record = items.get(position);
        holder.record = record;
        holder.name.setText(record.title);
        CoolmartInitializer.getInstance().loadIcon(context, record.iconUrl, holder.icon);
        APKBean bean = new APKBean(record.packageName, record.title, record.downloadUrl, record.iconUrl,
                record.apkSize, record.versionCode, record.pid, 0);
        bean.setBdMeta(record.bdMeta);
        bean.setSource(record.appSource);
        bean.setPageSource(record.pageSource);
        holder.button.setBaseButtonData(bean);
        holder.showState();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder implements DownloadStateListener {
        final Context context;
        final ImageView icon;
        final TextView name;
        final TextView state;
        final DownLoadButtonSmall button;
        DownloadRecord record;

        RowHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            state = itemView.findViewById(R.id.app_state);
            button = itemView.findViewById(R.id.download_btn);
        }

        /**
         * Size for finished rows; bytes so far, "paused" or the failure for unfinished ones.
         */
        void showState() {
            if (record == null) {
                return;
            }
            DownloadInfo task = DownloadDbManager.getInstance().getTask(record.pid);
            long current = task != null ? task.getCurrentBytes() : record.currentBytes;
            long total = task != null ? task.getTotalBytes() : record.totalBytes;
            int status = task != null ? task.getStatus() : record.status;
            if (total <= 0) {
                total = record.apkSize;
            }
            if (task != null && task.getErrorMsg() != null) {
                state.setText(R.string.download_row_failed);
            } else if (task != null && task.flag == DownloadContract.FLAG_FINISHED || record.flag == DownloadContract.FLAG_FINISHED && task == null) {
                state.setText(Formatter.formatFileSize(context, total));
            } else if (status == DownloadContract.STATUS_PAUSED) {
                state.setText(R.string.already_pause);
            } else {
                state.setText(context.getString(R.string.download_row_progress,
                        Formatter.formatFileSize(context, current), Formatter.formatFileSize(context, total)));
            }
        }

        @Override
        public void onDownloadChanged() {
            showState();
        }

        @Override
        public String getPackageId() {
            return record == null ? null : record.pid;
        }
    }
}
