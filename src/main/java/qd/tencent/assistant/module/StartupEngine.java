package qd.tencent.assistant.module;

import com.tencent.assistant.manager.SelfUpdateManager;

import qd.tencent.assistant.ChannelUtil;

/** What the home starts once a run: the self-update check, when the channel lets the store use the network. */
public class StartupEngine {
    private static StartupEngine instance;
    private boolean started;

    public static synchronized StartupEngine getInstance() {
        if (instance == null) {
            instance = new StartupEngine();
        }
        return instance;
    }

    public synchronized void start(boolean firstStart) {
        if (this.started || !ChannelUtil.canConnectNetworkBackground()) {
            return;
        }
        this.started = true;
        SelfUpdateManager.getInstance().startCheck(false);
    }
}
