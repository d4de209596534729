package com.zenlalio.android.coolmart.beans.detail;

import java.io.Serializable;

/**
 * One tag of an app's detail (AppBeanNew.tags).
 */
public class TagAppDetailBean implements Serializable {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
