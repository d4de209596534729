package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.manager.CardViewHolder;
import com.tencent.assistant.net.NetworkState;

/** Wi-Fi back while the screen stays off: the pass goes on (loads the info or updates). */
class NetworkStateListener implements CardViewHolder {
    private final AutoUpdateAppHandler handler;

    NetworkStateListener(AutoUpdateAppHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onNetworkStateChanged() {
        if (NetworkState.isWifiConnected()) {
            handler.tryUpdateOrRefresh();
        }
    }
}
