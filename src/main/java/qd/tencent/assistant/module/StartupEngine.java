package qd.tencent.assistant.module;

import com.tencent.assistant.manager.SelfUpdateManager;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.manager.NetworkManager;

/**
 * What the home starts when the channel lets the store use the network: the start popups' data and, until they were
 * shown, the new user's essential apps; once a run the self-update check.
 */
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
        if (!ChannelUtil.canConnectNetworkBackground()) {
            return;
        }
        NetworkManager.getInstance().request();
        if (!ChannelUtil.hasShownEssentialApps()) {
            EssentialAppsEngine.getInstance().load();
        }
        if (this.started) {
            return;
        }
        this.started = true;
        SelfUpdateManager.getInstance().startCheck(false);
    }
}
