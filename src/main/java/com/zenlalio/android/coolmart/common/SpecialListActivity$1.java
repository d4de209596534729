/*
 * Click handler for SpecialListActivity's state views. When the network is available it reloads
 * the data; otherwise it passes emptyView and then noNetworkView to updateStateView, in that
 * order.
 */
package com.zenlalio.android.coolmart.common;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.utils.NetworkUtils;

@NBSInstrumented
class SpecialListActivity$1 implements View.OnClickListener {
    final SpecialListActivity activity;

    SpecialListActivity$1(SpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (NetworkUtils.isNetworkAvailable()) {
            this.activity.loadData();
        } else {
            // Both views are passed one after another, noNetworkView last.
            this.activity.updateStateView(this.activity.emptyView);
            this.activity.updateStateView(this.activity.noNetworkView);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
