package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one APK row of ApkMgrAdapter. */
class ApkMgrViewHolder {
    final ApkMgrAdapter adapter;
    TXImageView iconView;
    TextView nameView;
    TextView versionView;
    TextView sizeView;
    TextView stateView;
    View divider;
    TextView checkView;
    Button installButton;

    ApkMgrViewHolder(ApkMgrAdapter adapter) {
        this.adapter = adapter;
    }
}
