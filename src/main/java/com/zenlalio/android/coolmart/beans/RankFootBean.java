/*
 * Footer row for rank lists with a URL type and a title; getItemType is not overridden, so it
 * stays 0.
 */
package com.zenlalio.android.coolmart.beans;

public class RankFootBean extends ItemBean{
    private String viewType = "type_rankFootBean";
    public String urlType;
    public String title;

    @Override
    public String getViewType() {
        return viewType;
    }
}
