package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.module.AppStateHelper;

/** The title bar's download button: shows how many downloads are running or waiting. */
public class DownloadProgressButton extends TextView {

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        int count = AppStateHelper.getToastNumber();
        setText(count > 0 ? String.valueOf(count) : "");
    }

    public void update() {
        refresh();
    }
}
