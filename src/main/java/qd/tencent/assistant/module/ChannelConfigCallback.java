package qd.tencent.assistant.module;

import java.util.Map;

/** Told the channel configuration the store answered (key to value). */
public interface ChannelConfigCallback {
    void onChannelConfigLoaded(Map map);
}
