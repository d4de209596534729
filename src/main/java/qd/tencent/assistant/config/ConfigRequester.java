package qd.tencent.assistant.config;

import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;

/** The channel's configuration, asked for once a run as the home opens. */
public class ConfigRequester {
    private static ConfigRequester instance;
    private boolean sent;

    public static synchronized ConfigRequester getInstance() {
        if (instance == null) {
            instance = new ConfigRequester();
        }
        return instance;
    }

    /** Once a run: with background network refused by the channel, nothing is asked. */
    public synchronized void sendRequest() {
        if (this.sent || !ChannelUtil.canConnectNetworkBackground()) {
            return;
        }
        this.sent = true;
        XLog.v("ConfigRequester", "channel " + ChannelUtil.getChannelId() + " config request");
    }
}
