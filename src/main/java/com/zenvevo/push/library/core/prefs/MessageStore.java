package com.zenvevo.push.library.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.core.model.PushMsg;

/**
 * The ids of the messages already handed on ("push_msgs" preferences, id to arrival time), so a
 * message the server sends again is not delivered twice.
 */
public class MessageStore {
    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return InstanceHolder.instance;
    }

    private SharedPreferences prefs() {
        return PushContext.getInstance().getContext().getSharedPreferences("push_msgs", Context.MODE_PRIVATE);
    }

    public boolean saveMessage(PushMsg message) {
        return message.MsgID != null && prefs().edit().putLong(message.MsgID, System.currentTimeMillis()).commit();
    }

    public boolean containsMessage(String msgId) {
        return msgId != null && prefs().contains(msgId);
    }

    private static class InstanceHolder {
        private static MessageStore instance = new MessageStore();
    }
}
