/*
 * Describes one container section: a title and display title, an integer style, a jump type with
 * its data string, and the list of ContainerRecBean cards shown inside it. It holds values only,
 * and every field except widgetName comes from the constructor.
 */
package com.zenlalio.android.coolmart.beans.container;

import java.util.List;

public class ContainerItemBean {

    private String title;
    /**
     * The constructor does not take widgetName, so it stays null unless setWidgetName is called.
     */
    private String widgetName;
    private int style;
    private int jumpType;
    private String jumpData;
    private String displayTitle;
    /**
     * getContents returns this same list, so changes made through it change this bean's contents.
     */
    private List<ContainerRecBean> contents;

    /**
     * The argument order differs from the field order: title comes first, then style, jumpType,
     * jumpData, displayTitle and contents.
     */
    public ContainerItemBean(String title, int style, int jumpType, String jumpData, String displayTitle,
            List<ContainerRecBean> contents) {
        this.title = title;
        this.style = style;
        this.jumpType = jumpType;
        this.jumpData = jumpData;
        this.displayTitle = displayTitle;
        this.contents = contents;
    }

    public List<ContainerRecBean> getContents() {
        return contents;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getJumpData() {
        return jumpData;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setContents(List<ContainerRecBean> contents) {
        this.contents = contents;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }
}
