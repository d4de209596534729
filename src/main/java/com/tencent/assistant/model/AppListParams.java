package com.tencent.assistant.model;

import java.util.ArrayList;
import java.util.List;

/** A list page's apps and the ids its statistics carry. */
public class AppListParams {
    private List appList = new ArrayList();
    private long sceneId;
    private String slot;
    private long extra;

    public List getAppList() {
        return this.appList;
    }

    public void setAppList(List appList) {
        this.appList = appList;
    }

    public long getSceneId() {
        return this.sceneId;
    }

    public String getSlot() {
        return this.slot;
    }

    public long getExtra() {
        return this.extra;
    }

    /** Where a list of related apps was shown: its category, group and search keyword. */
    private long categoryId;
    private long groupId;
    private String searchKeyword;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /** The page's banner entries (color cards) shown above its apps; empty when it has none. */
    private List bannerList = new ArrayList();

    public List getBannerList() {
        return this.bannerList;
    }
}
