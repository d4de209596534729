/*
 * Contract for handling one decoded push message together with its message ID.
 */
package com.zenvevo.push.library.core.dispatch;

import com.zenvevo.push.library.core.model.PushMsgData;

public interface MsgHandler {
    void handleMsg2(PushMsgData pushMsgData, String messageID);
}
