/*
 * Holds the common server reply fields, with checks for success and for whether a reply is needed.
 */
package com.zenvevo.push.library.core.model;

import com.zenvevo.push.library.core.protocol.ProtocolConstant;

public class ServerCommand {
    public int Code;
    public String Message;
    public String RequestID;
    public String CMD;
    public int RspType;
    public long Timestamp;
    public String MsgID;

    public boolean isSuccess() {
        return Code == ProtocolConstant.RetCode.SUCCESS.getCode();
    }

    public boolean needReply() {
        // Matches PushMsgRspType.NEED_REPLY's value of 1; any other RspType means no reply.
        return RspType == 1;
    }
}
