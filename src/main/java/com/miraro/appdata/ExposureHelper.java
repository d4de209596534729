package com.miraro.appdata;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.List;

/**
 * Exposure of a list's apps at the moment its content is shown (ui.LoadingView.bindExposureListener).
 */
public class ExposureHelper {

    /**
     * Reports the apps of data that the list shows when the listener runs; source names the list (e.g. 7 for
     * the related recommendations).
     */
    public static Runnable createListener(RecyclerView recyclerView, List<AppBeanNew> data, int source) {
        return () -> recyclerView.post(() -> {
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = Math.max(0, manager.findFirstVisibleItemPosition());
            int last = Math.min(data.size() - 1, manager.findLastVisibleItemPosition());
            for (int i = first; i <= last; i++) {
                AppBeanNew app = data.get(i);
                StatisticsReporter.reportItemExposure(String.valueOf(source), "", "list", String.valueOf(i + 1),
                        app.getPackageName(), app.getBdMetaToString());
            }
        });
    }
}
