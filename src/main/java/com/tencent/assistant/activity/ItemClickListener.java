package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * A tap on an APK row ticks or unticks it, unless the tap only closed the row menu. Positions count the list's top
 * spacer, so the first APK is at 1.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ApkMgrActivity activity;

    ItemClickListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalApkInfo info = this.activity.adapter.getItemAt(position - 1);
        if (this.activity.touchedPopup || info == null) {
            return;
        }
        info.isSelected = !info.isSelected;
        this.activity.adapter.notifyDataSetChanged();
        this.activity.adapterCallback.onItemSelectChanged(position - 1, info.isSelected);
    }
}
