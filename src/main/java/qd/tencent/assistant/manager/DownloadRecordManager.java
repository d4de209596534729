package qd.tencent.assistant.manager;

import java.util.HashMap;
import java.util.Map;

/** The downloads the channel's popups started (ticket and start time), so a cancelled popup can take them back. */
public class DownloadRecordManager {
    private static final DownloadRecordManager INSTANCE = new DownloadRecordManager();
    private final Map<String, Long> records = new HashMap<String, Long>();

    public static DownloadRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addRecord(String ticket) {
        this.records.put(ticket, System.currentTimeMillis());
    }

    public synchronized void removeRecord(String ticket) {
        this.records.remove(ticket);
    }
}
