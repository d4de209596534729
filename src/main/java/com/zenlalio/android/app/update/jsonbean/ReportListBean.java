/*
 * Wraps a batch of report records under "r1" for serialization. setItemList stores the given list
 * itself, so later changes to that list show up here.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportListBean {

    @SerializedName("r1")
    private List<DmpReportMsg> itemList;

    public void setItemList(List<DmpReportMsg> itemList) {
        this.itemList = itemList;
    }
}
