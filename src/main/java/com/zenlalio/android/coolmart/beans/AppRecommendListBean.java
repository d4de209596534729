/*
 * Holds the list of recommendation groups; the field is named data, so a field-based JSON mapper
 * reads the key data even though the accessors are named getList and setList.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.List;

public class AppRecommendListBean {
    List<FirstEntryRecommendBean> data;

    public List<FirstEntryRecommendBean> getList() {
        return data;
    }

    public void setList(List<FirstEntryRecommendBean> data) {
        this.data = data;
    }
}
