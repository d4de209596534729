/*
 * Rank list row for one app. The private viewType has no setter here, so getViewType returns
 * "type_rankHomeBean" unless the field is set by reflection. getItemType is not overridden, so it
 * stays 0.
 */
package com.zenlalio.android.coolmart.beans;

public class RankHomeBean extends ItemBean{
    private String viewType = "type_rankHomeBean";
    public String rank;
    public String icon;
    public String packageId;
    public String packageName;
    public String apkUrl;
    public String appName;
    public String size;
    public String versionCode;
    public String downloadNum;
    public String averageRating;//评论分数
    public String editorIntro;//推荐语
    public String corner;
    public String warningTips;
    public String compatibleMsg;
    public String gift;
    public int totalPage;   //排行总页数
    public String source;//应用查看详情用到的来源

    @Override
    public String getViewType() {
        return viewType;
    }
}
