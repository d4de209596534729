/*
 * Describes one entry in a home tab: its id and title, plus where it leads, given as a jump type
 * string and a HomeTabJumpBean that carries the jump's details.
 */
package com.zenlalio.android.coolmart.beans.home;

public class HomeTabContactBean {
    private String contentId;
    private HomeTabJumpBean jumpData;
    private String jumpType;
    private String title;

    public String getContentId() {
        return this.contentId;
    }

    public HomeTabJumpBean getJumpData() {
        return this.jumpData;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Stores the given object as is, with no copy and no null check.
     */
    public void setJumpData(HomeTabJumpBean tabJumpBean) {
        this.jumpData = tabJumpBean;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
