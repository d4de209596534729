/*
 * Carries the details of a home entry's jump target: a url string, a recLoc string and a list of
 * HomeRankBean entries. Every field is null until its setter runs.
 */
package com.zenlalio.android.coolmart.beans.home;

import java.util.List;

public class HomeTabJumpBean {
    private List<HomeRankBean> ranks;
    private String recLoc;
    private String url;

    public List<HomeRankBean> getRanks() {
        return this.ranks;
    }

    public String getRecLoc() {
        return this.recLoc;
    }

    public String getUrl() {
        return this.url;
    }

    public void setRanks(List<HomeRankBean> ranks) {
        this.ranks = ranks;
    }

    public void setRecLoc(String recLoc) {
        this.recLoc = recLoc;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
