package com.tencent.assistant.component.invalidater;

import androidx.viewpager.widget.ViewPager;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back view updates while the pager it listens to is being scrolled, so a page does not relayout under the
 * finger; they are applied in order on the main thread once the pager settles. A message goes to its own target,
 * else to handleMessage of this listener.
 */
public class ViewPageScrollListener implements ViewPager.OnPageChangeListener {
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        if (!scrolling) {
            List<ViewInvalidateMessage> ready = new ArrayList<>(pending);
            pending.clear();
            for (ViewInvalidateMessage msg : ready) {
                dispatch(msg);
            }
        }
    }
}
