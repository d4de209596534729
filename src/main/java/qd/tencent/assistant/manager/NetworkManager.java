package qd.tencent.assistant.manager;

/** When the channel's network use started in this run (the first use of this manager). */
public class NetworkManager {
    private static NetworkManager instance;
    private final long startTime = System.currentTimeMillis();

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public long getStartTime() {
        return this.startTime;
    }
}
