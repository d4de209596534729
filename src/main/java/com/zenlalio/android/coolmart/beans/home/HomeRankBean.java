/*
 * Plain holder that pairs a rank name with a rank type string. Both start as null and change only
 * through the setters.
 */
package com.zenlalio.android.coolmart.beans.home;

public class HomeRankBean {
    private String rankName;
    private String rankType;

    public String getRankName() {
        return this.rankName;
    }

    public String getRankType() {
        return this.rankType;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
