package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/** A suggested app's row: opens the app's detail page (page 200703, the keyword as the source). */
class AppItemClickListener implements View.OnClickListener {
    private final SearchMatchAdapter adapter;
    private final SimpleAppModel model;
    private final int position;

    AppItemClickListener(SearchMatchAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(this.adapter.context, "com.tencent.assistant.activity.AppDetailActivity");
        intent.putExtra("simpleModeInfo", this.model);
        StatInfo statInfo = new StatInfo(this.model.appId, 200703, 0L, this.adapter.getSlotName(this.position), 0L);
        intent.putExtra("statInfo", statInfo);
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            this.adapter.context.startActivity(intent);
        }
    }
}
