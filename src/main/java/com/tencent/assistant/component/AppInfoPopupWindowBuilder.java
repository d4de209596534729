package com.tencent.assistant.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.ViewUtils;

/**
 * Builds an AppInfoPopupWindow of the given size (dp) with one label per added item, side by side; a tap on a label
 * closes the menu and runs its listener.
 */
public class AppInfoPopupWindowBuilder {
    private final Activity activity;
    private final int width;
    private final int height;
    private final LinearLayout content;
    private AppInfoPopupWindow window;

    public AppInfoPopupWindowBuilder(Activity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.content = new LinearLayout(activity);
        this.content.setOrientation(LinearLayout.HORIZONTAL);
        this.content.setBackgroundColor(0xEE333333);
    }

    public AppInfoPopupWindowBuilder addItem(String label, final View.OnClickListener listener) {
        TextView item = new TextView(this.activity);
        item.setText(label);
        item.setTextColor(0xFFFFFFFF);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        this.content.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public AppInfoPopupWindow build() {
        this.window = new AppInfoPopupWindow(this.activity, this.content,
                ViewUtils.dip2px(this.activity, this.width), ViewUtils.dip2px(this.activity, this.height));
        return this.window;
    }
}
