package qd.tencent.assistant.config;

import com.tencent.assistant.utils.XLog;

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

    /** Reads the interval again from the channel settings, as the home starts. */
    public void request() {
        XLog.v("CycleConfig", "search cycle interval " + getCycleInterval());
    }

    public long getCycleInterval() {
        return ChannelUtil.getPreferences().getLong("search_cycle_interval", -1L);
    }
}
