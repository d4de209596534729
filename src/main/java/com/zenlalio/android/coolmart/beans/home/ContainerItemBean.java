/*
 * Describes one section of a list page: its title, layout style, jump type and target, a
 * display-title flag held as a string, and the entries it shows as ContainerRecBean objects. The
 * constructor sets most fields, and setters can change them afterwards.
 */
package com.zenlalio.android.coolmart.beans.home;

import java.util.List;

// 描述列表页面
public class ContainerItemBean {
    private String title;  // 名称
    private int style;   // 样式
    private int jumpType; // 跳转类型
    private String jumpData; //  跳转的链接
    private String displayTitle;  // 是否显示名称
    private List<ContainerRecBean> contents;
    private String widgetName; // 服务 标记 的 位置 名称

    /**
     * This is the only constructor, and widgetName is not among its parameters, so it stays null
     * until setWidgetName is called.
     */
    public ContainerItemBean(String title, int style, int jumpType, String jumpData, String displayTitle, List<ContainerRecBean> contents) {
        this.title = title;
        this.style = style;
        this.jumpType = jumpType;
        this.jumpData = jumpData;
        this.displayTitle = displayTitle;
        // The contents list is kept by reference, so edits the caller makes after construction are
        // visible through getContents.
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
