/*
 * Mutable per-push counter keyed by pushId ("p1") and tagged with appTag ("r3"), with a count
 * ("c2") and a status ("r4"). pushId is a boxed Long and can be null, whereas count and status
 * default to 0 when they are absent from the JSON or never set.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class PushCountBean {
    @SerializedName("p1")
    private Long pushId;

    @SerializedName("r3")
    private String appTag;

    @SerializedName("c2")
    private int count;

    @SerializedName("r4")
    private int status;

    public Long getPushId() {
        return pushId;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
