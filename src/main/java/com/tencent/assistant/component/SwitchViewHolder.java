package com.tencent.assistant.component;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The error page's button: on the disconnected type (3) it opens the network settings, on the others it hands the
 * click to the page's retry listener.
 */
class SwitchViewHolder implements View.OnClickListener {
    private final NormalErrorPage page;

    SwitchViewHolder(NormalErrorPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (this.page.errorType == 3) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.page.context.startActivity(intent);
        } else if (this.page.retryListener != null) {
            this.page.retryListener.onClick(v);
        }
    }
}
