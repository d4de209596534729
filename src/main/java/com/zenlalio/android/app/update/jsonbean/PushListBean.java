/*
 * Carries two lists of push identifiers, the pushes under "d1" and the cancellations under "c3";
 * either list is null when its key is absent.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushListBean {

    @SerializedName("c3")
    private List<PushIdBean> cancelList;

    @SerializedName("d1")
    private List<PushIdBean> pushList;

    public List<PushIdBean> getPushList() {
        return pushList;
    }

    public void setCancelList(List<PushIdBean> cancelList) {
        this.cancelList = cancelList;
    }

}
