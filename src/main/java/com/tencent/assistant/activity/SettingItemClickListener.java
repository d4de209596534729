package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import qd.tencent.assistant.adapter.SettingItem;

/** A tapped settings row does its item's action (About, the download path, debug). */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
    private final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingItem item = activity.adapter.getItemAt(position);
        if (item != null) {
            activity.handleItemClick(item);
        }
    }
}
