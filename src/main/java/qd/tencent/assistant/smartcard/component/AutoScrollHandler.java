package qd.tencent.assistant.smartcard.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The banner's auto-scroll tick (message 888): the next picture (its page listener draws the dots), then the next tick after the interval. */
class AutoScrollHandler extends Handler {
    private final Banner banner;

    AutoScrollHandler(Banner banner) {
        super(Looper.getMainLooper());
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 888 || !banner.autoScrolling || banner.scrollLayout == null) {
            return;
        }
        banner.scrollLayout.showNextScreen();
        sendEmptyMessageDelayed(888, banner.autoScrollInterval);
    }
}
