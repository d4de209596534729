package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A suggested app's button: acts on its download by its state, and opens the related apps below the row. */
class DownloadButtonListener implements View.OnClickListener {
    private final SearchMatchAdapter adapter;
    private final AppViewHolder holder;
    private final SimpleAppModel model;
    private final int position;

    DownloadButtonListener(SearchMatchAdapter adapter, AppViewHolder holder, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.updateAppButtons(this.holder, this.model);
        this.adapter.handleDownloadClick(this.model, this.adapter.getSlotName(this.position));
    }
}
