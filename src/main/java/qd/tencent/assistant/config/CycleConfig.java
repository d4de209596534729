package qd.tencent.assistant.config;

import qd.tencent.assistant.ChannelUtil;

/**
 * How fast the search bar's recommended words turn over: the interval kept in the channel
 * settings ("search_cycle_interval", ms); -1 when none is set, meaning the view's own default.
 */
public class CycleConfig {
    private static CycleConfig instance;

    public static synchronized CycleConfig getInstance() {
        if (instance == null) {
            instance = new CycleConfig();
        }
        return instance;
    }

    public long getCycleInterval() {
        return ChannelUtil.getPreferences().getLong("search_cycle_interval", -1L);
    }
}
