/*
 * Holds colour settings for a list item as strings: a list of background colours and single
 * colours for the content, title and install button, plus an int type.
 */
package com.zenlalio.android.coolmart.beans.home;

import java.util.List;

// 列表图标背景图片颜色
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
     * Copies backColor into a new array of exactly its size, so two colours give a two-element
     * array and an empty list gives an empty one; backColor must be set first, since size() is
     * called on it directly.
     */
    public  String[] toColorArray(){
        String[] colors = new String[backColor.size()];
        return  backColor.toArray(colors);
    }
}
