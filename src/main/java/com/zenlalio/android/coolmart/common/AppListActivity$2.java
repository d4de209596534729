/*
 * Pull-to-refresh handler for AppListActivity. With a network it marks the activity as refreshing
 * and runs a new AppListLoadTask on the shared thread pool with the activity's URL and "1".
 * Without one it shows a no-network toast and stops the spinner, since no load will end it.
 */
package com.zenlalio.android.coolmart.common;

import android.os.AsyncTask;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.NetworkUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;

import java.util.concurrent.Executor;

@NBSInstrumented
class AppListActivity$2 implements SwipeRefreshLayout.OnRefreshListener {
    final AppListActivity activity;

    AppListActivity$2(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            // Set before the task starts, so the activity can tell this load came from a refresh.
            this.activity.isRefreshing = true;
            AppListActivity.AppListLoadTask task = this.activity.new AppListLoadTask();
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            String[] params = new String[]{this.activity.mUrl, "1"};
            // When the task is an AsyncTask, it is started through the tracing wrapper, which
            // still runs it on the given executor with the same parameters.
            if (!(task instanceof AsyncTask)) {
                task.executeOnExecutor(executor, params);
            } else {
                NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
            }
            return;
        }
        ToastUtils.showToast(R.string.no_network_icon_description);
        // Clears the spinner that the swipe gesture turned on.
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
