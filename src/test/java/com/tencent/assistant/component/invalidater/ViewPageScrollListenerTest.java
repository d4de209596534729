package com.tencent.assistant.component.invalidater;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** View updates sent while the pager is dragged wait until it settles, then go in order to their handlers. */
@RunWith(RobolectricTestRunner.class)
public class ViewPageScrollListenerTest {
    @Test
    public void updatesWaitForThePagerToSettle() {
        final List<String> applied = new ArrayList<>();
        ViewPageScrollListener listener = new ViewPageScrollListener() {
            @Override
            protected void handleMessage(ViewInvalidateMessage msg) {
                applied.add("own " + msg.what);
            }
        };
        ViewInvalidateMessageHandler target = new ViewInvalidateMessageHandler() {
            @Override
            public void handleMessage(ViewInvalidateMessage msg) {
                applied.add("target " + msg.what);
            }
        };
        listener.sendMessage(new ViewInvalidateMessage(1));
        waitFor(() -> applied.size() == 1);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        listener.sendMessage(new ViewInvalidateMessage(2, null, target));
        listener.sendMessage(new ViewInvalidateMessage(3));
        ShadowLooper.idleMainLooper();
        assertEquals("[own 1]", applied.toString());
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals("[own 1, target 2, own 3]", applied.toString());
    }
}
