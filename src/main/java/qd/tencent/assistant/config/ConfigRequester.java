package qd.tencent.assistant.config;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.module.ModuleManager;

/** The channel's configuration, asked for as the home opens (ModuleManager: once a day). */
public class ConfigRequester {
    private static ConfigRequester instance;

    public static synchronized ConfigRequester getInstance() {
        if (instance == null) {
            instance = new ConfigRequester();
        }
        return instance;
    }

    /** With background network refused by the channel, nothing is asked. */
    public synchronized void sendRequest() {
        if (ChannelUtil.canConnectNetworkBackground()) {
            ModuleManager.getInstance().update(false);
        }
    }
}
