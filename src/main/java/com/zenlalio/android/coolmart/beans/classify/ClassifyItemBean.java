/*
 * Describes one category by id, name and icon reference, plus its list of tag beans, as a plain
 * holder whose accessors store and return each field unchanged.
 */
package com.zenlalio.android.coolmart.beans.classify;

import java.io.Serializable;
import java.util.List;

public class ClassifyItemBean implements Serializable {
    private String cateId;
    private String cateName;
    private String icon;
    private List<ClassifyTagBean> tags;


    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean; it is null if never set.
     */
    public List<ClassifyTagBean> getTags() {
        return tags;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTags(List<ClassifyTagBean> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "ClassifyItemBean{" +
                "cateId='" + cateId + '\'' +
                ", cateName='" + cateName + '\'' +
                ", icon='" + icon + '\'' +
                ", tags=" + tags +
                '}';
    }
}
