/*
 * Describes one home tab: an id for its container, a style string, a title, and the list of
 * HomeTabContactBean entries shown inside it.
 */
package com.zenlalio.android.coolmart.beans.home;

import java.util.List;

public class HomeTabBean {
    private String containerId;
    /**
     * Stays null until setContentList is called. The getter returns the stored list itself, so
     * every caller shares the same list.
     */
    private List<HomeTabContactBean> contentList;
    private String style;
    private String title;

    public String getContainerId() {
        return this.containerId;
    }

    public List<HomeTabContactBean> getContentList() {
        return this.contentList;
    }

    public String getStyle() {
        return this.style;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setContentList(List<HomeTabContactBean> contentList) {
        this.contentList = contentList;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
