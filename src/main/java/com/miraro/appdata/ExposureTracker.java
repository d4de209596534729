package com.miraro.appdata;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.download.APKBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tells its listener which list positions came into view and were not reported yet (each position once per
 * set of data). It looks after each scroll and whenever the page resumes or its data changes.
 */
public class ExposureTracker {

    public interface OnExposureListener {
        void onExposure(List<Integer> positions);
    }

    private final RecyclerView recyclerView;
    private final Set<Integer> reported = new HashSet<>();
    private OnExposureListener listener;
    private String meta;

    ExposureTracker(RecyclerView recyclerView, ExposureTracker before) {
        this.recyclerView = recyclerView;
        if (before != null) {
            reported.addAll(before.reported);
            meta = before.meta;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    check();
                }
            }
        });
    }

    Set<Integer> getReported() {
        return reported;
    }

    public void setOnExposureListener(OnExposureListener listener) {
        this.listener = listener;
    }

    /** The page is shown again: report what is visible now. */
    public void onResume() {
        recyclerView.post(this::check);
    }

    /** New data (told by the meta of its first item): its visible positions are reported anew. */
    public void resumeWithMeta(Object firstItemMeta) {
        String newMeta = String.valueOf(firstItemMeta);
        if (!newMeta.equals(meta)) {
            meta = newMeta;
            reported.clear();
        }
        onResume();
    }

    private void check() {
        if (listener == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (first < 0) {
            return;
        }
        List<Integer> positions = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            if (reported.add(i)) {
                positions.add(i);
            }
        }
        if (!positions.isEmpty()) {
            listener.onExposure(positions);
        }
    }

    /** One app's view shown on its own (not in a tracked list): reported when the view is on screen. */
    public static void track(View view, APKBean apkBean) {
        if (view.isAttachedToWindow()) {
            StatisticsReporter.reportExposure(apkBean);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StatisticsReporter.reportExposure(apkBean);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
