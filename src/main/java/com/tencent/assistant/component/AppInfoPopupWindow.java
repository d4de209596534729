package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** A row's action menu (AppInfoPopupWindowBuilder makes it): a strip of labels shown under the row. */
public class AppInfoPopupWindow extends PopupWindow {
    public AppInfoPopupWindow(Context context, View content, int width, int height) {
        super(content, width, height, false);
        setOutsideTouchable(true);
    }

    /** Shows the menu under the anchor, moved by the offsets (pixels). */
    public void showAt(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
