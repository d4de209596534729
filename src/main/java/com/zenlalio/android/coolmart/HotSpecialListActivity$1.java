/*
 * Click handler that retries loading the hot special list: when a network is available it hides
 * the activity's error view and calls loadData, otherwise the click does nothing, and the click is
 * wrapped in the NBSEventTraceEngine enter and exit calls.
 */
package com.zenlalio.android.coolmart;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenlalio.android.coolmart.utils.NetworkUtils;

class HotSpecialListActivity$1 implements View.OnClickListener {
    final HotSpecialListActivity activity;

    HotSpecialListActivity$1(HotSpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (NetworkUtils.isNetworkAvailable()) {
            this.activity.errorView.setVisibility(8);
            this.activity.loadData();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
