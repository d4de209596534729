/*
 * Outer envelope whose "r3" key holds the push and cancel id lists.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class WrapperBean {

    @SerializedName("r3")
    private PushListBean pushData;

    public PushListBean getPushData() {
        return pushData;
    }
}
