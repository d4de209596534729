package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of an assistant-tab row. */
class TabViewHolder {
    View root;
    ImageView icon;
    TextView title;
    ImageView promot;
    TextView number;
    ImageView arrow;
    View line;

    TabViewHolder(LiteAssistantTabAdapter adapter) {
    }
}
