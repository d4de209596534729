/*
 * Click handler for FavoriteAppsActivity's retry control: when the network is available it hides
 * the no-network view and reloads; otherwise the click does nothing.
 */
package com.zenlalio.android.coolmart.common;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.utils.NetworkUtils;

@NBSInstrumented
class FavoriteAppsActivity$3 implements View.OnClickListener {
    final FavoriteAppsActivity activity;

    FavoriteAppsActivity$3(FavoriteAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (NetworkUtils.isNetworkAvailable()) {
            // 8 is View.GONE, so the view stops taking layout space.
            this.activity.noNetworkView.setVisibility(8);
            this.activity.loadData();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
