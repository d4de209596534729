package com.zenvevo.push.library.core.command;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the server a message arrived (operation 6, CMD "msgRsp"), for messages sent with RspType 1.
 */
public class MsgReplyCommand extends PushCommand {
    private final String msgId;

    public MsgReplyCommand(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public byte operation() {
        return 6;
    }

    @Override
    public String body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("CMD", "msgRsp");
        body.put("MsgID", msgId);
        return new Gson().toJson(body);
    }
}
