package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** An app row's button: opens the related apps below the row and acts on the app's download by its state. */
class DownloadClickListener implements View.OnClickListener {
    private final AppAdapter adapter;
    private final AppItemHolder holder;
    private final SimpleAppModel model;
    private final int position;

    DownloadClickListener(AppAdapter adapter, AppItemHolder holder, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.updateDownloadState(this.holder, this.model);
        this.adapter.handleDownloadClick(this.model, this.adapter.getStatPosition(this.position));
    }
}
