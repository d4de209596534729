/*
 * Models one card inside a container item, built in one of two shapes. The first constructor makes
 * a content card with type, style, title, description, jump target, one material, its position
 * index and one app. The second makes a download-more card with a list of apps and the package,
 * app and widget names of the more entry. Fields the chosen constructor does not set stay null or
 * zero. jumpData, locationIndex, materials, downloadMoreApps and the three more names have no
 * setter.
 */
package com.zenlalio.android.coolmart.beans.container;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.List;

public class ContainerRecBean {

    private String title;// 卡片标题
    private int style;// 卡片样式
    private String desc;// 卡片描述
    private int jumpType;
    private String jumpData;
    private AppBeanNew content;
    private String contentType;
    /**
     * Neither constructor sets colorStyle, so only setColorStyle fills it.
     */
    private ColorStyle colorStyle;
    /**
     * Unlike the single material field, no constructor or setter in this class fills materials.
     */
    private List<Material> materials;
    private Material material;
    private List<AppBeanNew> downloadMoreApps;
    private String morePackageName;
    private String moreAppName;
    private String moreWidgetName;
    /**
     * locationIndex is held as a String, not a number.
     */
    private String locationIndex;//卡片在推荐页面的位置

    /**
     * Content-card constructor. Its parameter order puts contentType before style and title before
     * desc. The download-more fields stay null.
     */
    public ContainerRecBean(String contentType, int style, String title, String desc, int jumpType, String jumpData,
            Material material, String locationIndex, AppBeanNew content) {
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

    /**
     * Download-more constructor. Only style and the download-more fields are set, so title, desc,
     * content and the other fields stay null, and jumpType stays zero.
     */
    public ContainerRecBean(
            int style,
            List<AppBeanNew> downloadMoreApps,
            String morePackageName, String moreAppName, String moreWidgetName) {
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

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setColorStyle(ColorStyle colorStyle) {
        this.colorStyle = colorStyle;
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
}
