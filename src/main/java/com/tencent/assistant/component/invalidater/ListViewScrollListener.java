package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back view updates while the list it listens to is scrolling; they are applied in order on the main thread
 * once the list stops. A message goes to its own target, else to handleMessage of this listener.
 */
public class ListViewScrollListener implements AbsListView.OnScrollListener {
    private final List<ViewInvalidateMessage> pending = new ArrayList<>();
    private boolean scrolling = false;

    public void sendMessage(final ViewInvalidateMessage msg) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (scrolling) {
                    pending.add(msg);
                } else {
                    dispatch(msg);
                }
            }
        });
    }

    private void dispatch(ViewInvalidateMessage msg) {
        if (msg.target != null) {
            msg.target.handleMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    /** Applies a message that names no target; subclasses handle their own kinds. */
    protected void handleMessage(ViewInvalidateMessage msg) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState != SCROLL_STATE_IDLE;
        if (!scrolling) {
            List<ViewInvalidateMessage> ready = new ArrayList<>(pending);
            pending.clear();
            for (ViewInvalidateMessage msg : ready) {
                dispatch(msg);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
