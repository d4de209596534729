/*
 * Shows installed apps from LocalResManager as grid cells with an icon, a name and a checkbox. The
 * constructor wraps this adapter in an ApkChangeListener and registers it with LocalResManager.
 * refreshData pulls the installed list, filters it by flag bits and replaces the adapter's items.
 * createItemView stores a holder in each cell's tag, and the bind methods fill that holder.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class ApkGridViewAdapter extends WifiTransferMediaAdapter {

    private LocalResListener apkCallback = null;

    public ApkGridViewAdapter(Context context) {
        super(context);
        this.apkCallback = new ApkChangeListener(this);
        LocalResManager.getInstance().registerListener(this.apkCallback);
    }

    @Override
    public void refreshData() {
        List<LocalApkInfo> apks = filterApks((List<LocalApkInfo>) LocalResManager.getInstance().getInstalledApps());
        // An empty or fully filtered-out result leaves the previous items in place rather than
        // clearing them. Observers are notified only when notifyEnabled is set.
        if (apks != null && apks.size() > 0) {
            this.items.clear();
            this.items.addAll(apks);
            if (this.notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    // Keeps non-system apps and system apps that have been updated
    private List<LocalApkInfo> filterApks(List<LocalApkInfo> list) {
        ArrayList arrayList = new ArrayList();
        // A null list yields an empty list, which refreshData then ignores.
        if (list != null) {
            for (LocalApkInfo localApkInfo : list) {
                // Since flags & 1 is either 0 or 1, this test keeps entries whose bit 0 is clear.
                // For example, flags 128 is kept here. Flags 129 fails this test but is kept by
                // the next one because bit 7 is set. Flags 1 is dropped.
                if ((localApkInfo.flags & 1) <= 0) {
                    arrayList.add(localApkInfo);
                } else if ((localApkInfo.flags & 128) != 0) {
                    arrayList.add(localApkInfo);
                }
            }
        }
        return arrayList;
    }

    @Override
    protected View createItemView() {
        View inflate = View.inflate(this.context, R.layout.wifitransfer_apk_gridview_item, null);
        ApkViewHolder holder = new ApkViewHolder(this);
        holder.thumbnailView = (TXImageView) inflate.findViewById(R.id.gridview_item_imageview);
        holder.labelView = (TextView) inflate.findViewById(R.id.gridview_item_label);
        holder.checkboxView = (ImageView) inflate.findViewById(R.id.gridview_item_checkbox);
        inflate.setTag(holder);
        return inflate;
    }

    protected void bindApkItem(View view, LocalApkInfo localApkInfo, int i) {
        ApkViewHolder holder = (ApkViewHolder) view.getTag();
        // The icon is looked up by package name, with pic_default_app as the fallback drawable.
        holder.thumbnailView.updateImageView(localApkInfo.packageName, R.drawable.pic_default_app, TXImageView.TXImageViewType.INSTALL_APK_ICON);
        holder.labelView.setText(localApkInfo.appName);
    }

    @Override
    protected void bindView(View view, Object item, int i) {
        // Items must be LocalApkInfo, otherwise the cast throws ClassCastException.
        bindApkItem(view, (LocalApkInfo) item, i);
    }
}
