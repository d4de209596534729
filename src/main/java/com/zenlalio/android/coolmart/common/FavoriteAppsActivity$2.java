/*
 * Click handler in FavoriteAppsActivity that opens SearchActivity from the favorites screen.
 * Tracing enter and exit calls bracket the start.
 */
package com.zenlalio.android.coolmart.common;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.search.SearchActivity;

@NBSInstrumented
class FavoriteAppsActivity$2 implements View.OnClickListener {
    final FavoriteAppsActivity activity;

    FavoriteAppsActivity$2(FavoriteAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
