/*
 * One named group of recommended apps; AppRecommendListBean holds a list of these groups.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;

import java.util.List;

public class FirstEntryRecommendBean {

    private String group;

    private List<AppRecommendBean> apps;

    /**
     * Because apps is declared as List<AppRecommendBean>, Gson builds AppRecommendBean elements
     * for the nested array.
     */
    public static FirstEntryRecommendBean objectFromData(String str) {

        return new Gson().fromJson(str, FirstEntryRecommendBean.class);
    }

    public List<AppRecommendBean> getApps() {
        return apps;
    }

    public String getGroup() {
        return group;
    }

    public void setApps(List<AppRecommendBean> apps) {
        this.apps = apps;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
