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

    /**
     * The start popup the channel's start data asks for: 0 none, 1 an operating page, 2 recommended apps. The start
     * data is kept in the channel settings ("pop_type").
     */
    public int getPopType() {
        return qd.tencent.assistant.ChannelUtil.getPreferences().getInt("pop_type", 0);
    }

    public com.tencent.assistant.protocol.jce.OperatingResponseInfo getOperatingInfo() {
        return this.operatingInfo;
    }

    public com.tencent.assistant.protocol.jce.RecommendResponseInfo getRecommendInfo() {
        return this.recommendInfo;
    }

    com.tencent.assistant.protocol.jce.OperatingResponseInfo operatingInfo;
    com.tencent.assistant.protocol.jce.RecommendResponseInfo recommendInfo;
}
