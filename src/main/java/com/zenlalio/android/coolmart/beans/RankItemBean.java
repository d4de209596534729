/*
 * Rank list row with most of HomeItemBean's app fields plus a rank string, but as public fields
 * without accessors. It reports view type "type_rankItemBean" and item type 0.
 */
package com.zenlalio.android.coolmart.beans;

public class RankItemBean extends ItemBean {
    private String viewType = "type_rankItemBean";
    public String rank;
    public String itemIconUrl;
    public String itemTitle;
    public String itemContent;
    public String itemCount;
    public String size;
    public String downloadUri;
    public String packageName;
    public String packageId;
    public String versionCode;
    public String appFrom;
    public int recommendTotalPage;
    public String compatibleMsg;
    public String warningTips;
    public String source;//应用查看详情用到的来源

    @Override
    public String getViewType() {
        return viewType;
    }
}
