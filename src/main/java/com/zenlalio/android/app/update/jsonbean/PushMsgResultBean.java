/*
 * Payload holding the delivered push messages under "p1" and a result string under "w2".
 * getMsgList returns null, not an empty list, when "p1" is absent.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushMsgResultBean {

    @SerializedName("p1")
    private List<DmpPushMsg> msgList;

    @SerializedName("w2")
    private String resultInfo;

    public List<DmpPushMsg> getMsgList() {
        return msgList;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
