/*
 * One reservation item, extending ItemBean with app details, images, reservation counts and jump
 * data. The JSON key "package" is mapped onto packageR through Gson's annotation. The item reports
 * view type "type_subjectReserve" and item type 12 through its ItemBean overrides.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.annotations.SerializedName;

/**
 * 预约条目
 */
public class ReserveBean extends ItemBean {

    private String appName;
    private String icon;
    private String editorIntro;
    private String pic;
    private String limitPersion;
    private String firstPublishTime;
    /**
     * A count kept as a string, while orderType is an int.
     */
    private String orderNum;
    private int orderType;
    private String bannerPic;

    @SerializedName("package")
    private String packageR;

    /**
     * Public and mutable; getViewType returns whatever this holds, so reassigning it changes the
     * reported type.
     */
    public String viewType = "type_subjectReserve";

    // jumpId,jumpType
    public String jumpId;
    public String jumpType;
    private String source;

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getPackageR() {
        return packageR;
    }

    public void setPackageR(String packageR) {
        this.packageR = packageR;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEditorIntro() {
        return editorIntro;
    }

    public void setEditorIntro(String editorIntro) {
        this.editorIntro = editorIntro;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLimitPersion() {
        return limitPersion;
    }

    public void setLimitPersion(String limitPersion) {
        this.limitPersion = limitPersion;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Only some fields are printed: jumpId, jumpType, bannerPic, source and viewType are left
        // out.
        return "ReserveBean{" +
                "packageR='" + packageR + '\'' +
                ", appName='" + appName + '\'' +
                ", icon='" + icon + '\'' +
                ", editorIntro='" + editorIntro + '\'' +
                ", pic='" + pic + '\'' +
                ", limitPersion='" + limitPersion + '\'' +
                ", firstPublishTime='" + firstPublishTime + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", orderType=" + orderType +
                '}';
    }

    @Override
    public String getViewType() {
        return viewType;
    }

    @Override
    public int getItemType() {
        // Fixed at 12 whatever the field values are.
        return 12;
    }
}
