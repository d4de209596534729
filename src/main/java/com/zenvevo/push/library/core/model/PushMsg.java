package com.zenvevo.push.library.core.model;

/**
 * A pushed message (CMD "msg"); its MsgID and RspType come from the base.
 */
public class PushMsg extends ServerCommand {
    public PushMsgData Data;
}
