/*
 * Holds a card's colour settings as strings: a list of background colours, plus content,
 * install-button and title colours, and an integer type. toColorArray turns the background list
 * into an array for callers that need one.
 */
package com.zenlalio.android.coolmart.beans.container;

import java.util.List;

public class ColorStyle {

    private List<String> backColor;
    private String contentColor;
    private String installBtnColor;
    private String titleColor;
    private int type;

    public List<String> getBackColor() {
        return backColor;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getInstallBtnColor() {
        return installBtnColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getType() {
        return type;
    }

    public void setBackColor(List<String> backColor) {
        this.backColor = backColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setInstallBtnColor(String installBtnColor) {
        this.installBtnColor = installBtnColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * backColor must be set before this call, since a null list cannot be converted. The array is
     * sized to the list, so toArray fills it in list order instead of allocating another.
     */
    public String[] toColorArray() {
        return backColor.toArray(new String[backColor.size()]);
    }
}
