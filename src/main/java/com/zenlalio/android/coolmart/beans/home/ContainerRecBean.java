/*
 * Models one entry inside a list section in two shapes, chosen by constructor. A regular entry
 * carries content type, style, title, description, jump target, material, location index and an
 * app. A "more" card carries a list of apps with the package name, app name and widget name for
 * that card. Each constructor fills only its own group of fields and leaves the other group null
 * or zero, so readers must know which shape they hold.
 */
package com.zenlalio.android.coolmart.beans.home;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.List;

public class ContainerRecBean {
    private String contentType; // 内容类型
    private int style; // 首页布局样式
    private String title; // 标题
    private String desc;
    private int jumpType; // 跳转类型
    private String jumpData; // 跳转数据
    private Material material; //混排 素材
    private String locationIndex; // 位置索引
    private AppBeanNew content;

    // 更多 卡片
    private List<AppBeanNew> downloadMoreApps;  // 更多  app
    private List<Material> materials ;
    private ColorStyle colorStyle; // 颜色 样式
    private String moreWidgetName; // 服务 标记 的  OP 位置  ，上报 事件
    private String moreAppName;  // OP 名称，
    private String morePackageName; // more 的 包名

    /**
     * 更多 卡片
     */
    public ContainerRecBean(int style, List<AppBeanNew> downloadMoreApps, String morePackageName, String moreAppName, String moreWidgetName) {
        // More-card constructor: only style and the more-related fields are set, so getContent,
        // getMaterial, getContentType and getJumpType return null or 0 for such an entry.
        this.style = style;
        this.downloadMoreApps = downloadMoreApps;
        this.morePackageName = morePackageName;
        this.moreAppName = moreAppName;
        this.moreWidgetName = moreWidgetName;
    }

    public ColorStyle getColorStyle() {
        return colorStyle;
    }

    public AppBeanNew getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    public List<AppBeanNew> getDownloadMoreApps() {
        return downloadMoreApps;
    }

    public String getJumpData() {
        return jumpData;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getLocationIndex() {
        return locationIndex;
    }

    public Material getMaterial() {
        return material;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public String getMoreAppName() {
        return moreAppName;
    }

    public String getMorePackageName() {
        return morePackageName;
    }

    public String getMoreWidgetName() {
        return moreWidgetName;
    }

    /**
     * style is the only field both constructors set, so it is available whichever shape the entry
     * has.
     */
    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }



    public void setContent(AppBeanNew content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Regular-entry constructor. It is the only place jumpData and locationIndex are set, since
     * neither has a setter, and the more-card fields stay null.
     */
    public ContainerRecBean(String contentType, int style, String title, String desc, int jumpType, String jumpData, Material material, String locationIndex, AppBeanNew content) {
        this.contentType = contentType;
        this.style = style;
        this.desc = desc;
        this.title = title;
        this.jumpType = jumpType;
        this.jumpData = jumpData;
        this.material = material;
        this.locationIndex = locationIndex;
        this.content = content;
    }
}
