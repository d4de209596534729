package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import qd.tencent.market.manager.ChannelInfoProxy;

/** A long press on the About logo tells the build's channel version and qua. */
class LogoLongClickListener implements View.OnLongClickListener {
    private final AboutActivity activity;

    LogoLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ChannelInfoProxy proxy = ChannelInfoProxy.getInstance();
        Toast.makeText(activity, proxy.getVersion() + " " + proxy.getVersionCode() + " " + proxy.getQua(), Toast.LENGTH_LONG).show();
        return true;
    }
}
