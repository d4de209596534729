/*
 * Top-level reply for a push message request: a status string under "r1", a text message under
 * "m2", the message list payload under "r3" and a configuration object under "c4". Any of the four
 * is null when its key is missing.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class PushMsgListResultBean {

    @SerializedName("r1")
    private String resp;

    @SerializedName("m2")
    private String message;

    @SerializedName("r3")
    private PushMsgResultBean result;

    @SerializedName("c4")
    private ConfigBean config;

    public String getResp() {
        return resp;
    }

    public String getMessage() {
        return message;
    }

    public PushMsgResultBean getResult() {
        return result;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Delegates to the nested objects' own toString. PushMsgResultBean declares none, so result
     * prints in Object's default class@hash form.
     */
    @Override
    public String toString() {
        return "PushMsgListResultBean [resp=" + resp + ", message=" + message + ", result="
                + result + ", config=" + config + "]";
    }

}
