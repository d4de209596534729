/*
 * Holds one entry of a game's dynamic feed as a plain mutable bean: a title, a picture URL, and a
 * jump type paired with jump data, each set and read through its own accessor with no checks or
 * defaults.
 */
package com.zenlalio.android.coolmart.beans.order;

import java.io.Serializable;

public class GameDynamicBean implements Serializable{

    private String jumpData;
    private String picUrl;
    private String title;
    /**
     * Boxed, so it stays null until set; callers that unbox it to an int must check for null
     * first.
     */
    private Integer jumpType;

    public String getJumpData() {
        return jumpData;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "GameDynamicBean{" +
                "jumpData='" + jumpData + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", title='" + title + '\'' +
                ", jumpType=" + jumpType +
                '}';
    }
}
