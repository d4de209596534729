package qd.tencent.assistant.collect;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.data.AppInfoCache;
import com.tencent.assistant.net.NetworkState;

/**
 * Collects the device's data for the channel's reports: the number of user apps and the network
 * it was on, with the time, in AppConfig ("collect_app_count", "collect_wifi", "collect_time").
 */
public class DataCollector {
    private static DataCollector instance;

    public static synchronized DataCollector getInstance() {
        if (instance == null) {
            instance = new DataCollector();
        }
        return instance;
    }

    public void collect() {
        AppConfig config = AppConfig.getInstance();
        config.set("collect_app_count", Integer.valueOf(AppInfoCache.getInstance().getApps().size()));
        config.set("collect_wifi", Boolean.valueOf(NetworkState.isWifiConnected()));
        config.set("collect_time", Long.valueOf(System.currentTimeMillis()));
    }
}
