package qd.tencent.assistant.component;

import com.tencent.assistant.AppConst;

/** Shows a new download state on a circle button; posted to the main thread. */
class CircleAppStateRefreshRunnable implements Runnable {
    private final CircleAppStateButton button;
    private final String downloadTicket;
    private final AppConst.AppState state;

    CircleAppStateRefreshRunnable(CircleAppStateButton button, String downloadTicket, AppConst.AppState state) {
        this.button = button;
        this.downloadTicket = downloadTicket;
        this.state = state;
    }

    @Override
    public void run() {
        this.button.updateState(this.downloadTicket, this.state);
    }
}
