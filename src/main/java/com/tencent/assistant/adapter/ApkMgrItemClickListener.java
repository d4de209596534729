package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;

/** A row's tick: toggles the APK's selection and tells the adapter's callback. */
class ApkMgrItemClickListener implements View.OnClickListener {
    private final ApkMgrAdapter adapter;
    private final ApkMgrViewHolder holder;
    private final LocalApkInfo info;
    private final int position;

    ApkMgrItemClickListener(ApkMgrAdapter adapter, ApkMgrViewHolder holder, LocalApkInfo info, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.info.isSelected = !this.info.isSelected;
        this.holder.checkView.setSelected(this.info.isSelected);
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemSelectChanged(this.position, this.info.isSelected);
        }
    }
}
