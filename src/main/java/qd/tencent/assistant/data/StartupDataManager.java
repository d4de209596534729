package qd.tencent.assistant.data;

import qd.tencent.assistant.ChannelUtil;

/** The start data kept from earlier runs (the channel settings), read once as the home opens. */
public class StartupDataManager {
    private static StartupDataManager instance;
    private boolean loaded;

    public static synchronized StartupDataManager getInstance() {
        if (instance == null) {
            instance = new StartupDataManager();
        }
        return instance;
    }

    public synchronized void load() {
        if (!this.loaded) {
            this.loaded = true;
            ChannelUtil.getPreferences().getAll();
        }
    }
}
