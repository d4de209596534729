/*
 * Identifies one push message by its Long id ("p1") and its Integer type ("t2"). Both are boxed,
 * so a missing key leaves null rather than 0.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class PushIdBean {
    @SerializedName("t2")
    private Integer typeId;

    @SerializedName("p1")
    private Long pushId;

    public Long getPushId() {
        return pushId;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

}
