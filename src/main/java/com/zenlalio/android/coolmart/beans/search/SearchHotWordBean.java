/*
 * Describes one search hot-word slot with an app, a content type, texts, a jump target, a style
 * number, a material and a position.
 */
package com.zenlalio.android.coolmart.beans.search;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.home.Material;

/**
 * Only content and locationIndex have setters. No code in this class assigns any other field, so
 * the primitive fields read 0 and the reference fields read null unless they are filled by other
 * means.
 */
public class SearchHotWordBean {

    private AppBeanNew content;
    private String contentType;
    private String desc;
    private String jumpData;
    private int jumpType;
    private String locationIndex;
    private Material material;
    private int style;
    private String title;

    public AppBeanNew getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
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

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(AppBeanNew content) {
        this.content = content;
    }

    public void setLocationIndex(String locationIndex) {
        this.locationIndex = locationIndex;
    }
}
