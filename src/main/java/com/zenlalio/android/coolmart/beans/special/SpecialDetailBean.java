/*
 * Describes one item of a special-topic listing: an app, an icon, a jump type with its data, a
 * song type, a widget name, a position, a style title and description, and a material. All ten
 * fields have a plain getter and setter, and toString lists them with the app last.
 */
package com.zenlalio.android.coolmart.beans.special;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.home.Material;

import java.io.Serializable;

/**
 * Serialization succeeds only if the referenced AppBeanNew and Material objects are serializable
 * at run time too. With no serialVersionUID declared, changing the fields breaks reading back
 * older serialized data.
 */
public class SpecialDetailBean implements Serializable {

    private AppBeanNew app;
    private String icon;
    private String jumpData;
    /**
     * Primitive int fields such as this one and songType read 0 when never set, so a 0 cannot be
     * told apart from an unset value.
     */
    private int jumpType;
    private int songType;
    private String widgetName;
    private String locationIndex;
    private String styleDesc;
    private String styleTitle;
    private Material material;

    public AppBeanNew getApp() {
        return app;
    }

    public String getIcon() {
        return icon;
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

    public int getSongType() {
        return songType;
    }

    public String getStyleDesc() {
        return styleDesc;
    }

    public String getStyleTitle() {
        return styleTitle;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setApp(AppBeanNew app) {
        this.app = app;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLocationIndex(String locationIndex) {
        this.locationIndex = locationIndex;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public void setStyleDesc(String styleDesc) {
        this.styleDesc = styleDesc;
    }

    public void setStyleTitle(String styleTitle) {
        this.styleTitle = styleTitle;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    /**
     * Strings appear in quotes in the output while numbers and nested objects do not; a null
     * string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SpecialDetailBean{" +
                "icon='" + icon + '\'' +
                ", jumpData='" + jumpData + '\'' +
                ", jumpType=" + jumpType +
                ", songType=" + songType +
                ", widgetName='" + widgetName + '\'' +
                ", locationIndex='" + locationIndex + '\'' +
                ", styleDesc='" + styleDesc + '\'' +
                ", styleTitle='" + styleTitle + '\'' +
                ", material=" + material +
                ", app=" + app +
                '}';
    }
}
