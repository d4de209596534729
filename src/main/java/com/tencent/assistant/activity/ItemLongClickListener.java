package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

/** A long press on an APK row opens its menu (install, delete); the list's top spacer is not an APK. */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final ApkMgrActivity activity;

    ItemLongClickListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1) {
            return false;
        }
        this.activity.showItemPopup(view, position - 1);
        return true;
    }
}
