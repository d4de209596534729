/*
 * Small server reply with a result string under "r3" and a message under "m2", keys that differ
 * from the "r1" status used by PushMsgListResultBean.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class ResultMessageBean {

    @SerializedName("r3")
    private String result;

    @SerializedName("m2")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
