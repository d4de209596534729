package com.zenvevo.push.library.core.model;

import java.util.List;

/**
 * Messages kept by the server while the device was away (CMD "offlineMsgs").
 */
public class OfflinePushMsgRsp extends ServerCommand {
    public OfflineData Data;

    public static class OfflineData {
        public List<PushMsg> Msgs;
    }
}
