package com.zenlalio.android.coolmart.beans.classify;

import java.io.Serializable;

/**
 * One tag of a category (ClassifyItemBean.tags): a tab of the category detail page.
 */
public class ClassifyTagBean implements Serializable {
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

    @Override
    public String toString() {
        return "ClassifyTagBean{tagId='" + tagId + "', tagName='" + tagName + "'}";
    }
}
