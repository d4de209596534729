/*
 * Pull-to-refresh handler for the hot special list. With a network it marks the activity as
 * refreshing and starts a new HotSpecialListTask on the shared AsyncTask thread pool, passing the
 * activity's URL and "1" as parameters. Without a network it shows a no-network toast and stops
 * the refresh spinner, since no load was started.
 */
package com.zenlalio.android.coolmart;

import android.os.AsyncTask;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.zenlalio.android.coolmart.utils.NetworkUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;

import java.util.concurrent.Executor;

class HotSpecialListActivity$2 implements SwipeRefreshLayout.OnRefreshListener {
    final HotSpecialListActivity activity;

    HotSpecialListActivity$2(HotSpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            this.activity.isRefreshing = true;

            HotSpecialListActivity.HotSpecialListTask task = activity.new HotSpecialListTask();

            Object executor = AsyncTask.THREAD_POOL_EXECUTOR;
            String[] params = new String[2];

            params[0] = this.activity.mUrl;
            params[1] = "1";
            // An AsyncTask instance is launched through
            // NBSAsyncTaskInstrumentation.executeOnExecutor, and anything else through its own
            // executeOnExecutor; both paths use the same executor and parameters.
            if (!(task instanceof AsyncTask)) {
                task.executeOnExecutor((Executor) executor, params);
            } else {
                NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, (Executor) executor, params);
            }

        } else {
            ToastUtils.showToast(R.string.no_network_icon_description);
            this.activity.refreshLayout.setRefreshing(false);
        }
    }
}
