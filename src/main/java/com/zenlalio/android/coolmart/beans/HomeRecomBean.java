package com.zenlalio.android.coolmart.beans;

import java.util.List;

/**
 * 首页推荐的一组应用（如"游戏推荐"），由 /api/v1/home/rec 的 content 数组逐项解析。
 */
public class HomeRecomBean implements BaseType {
    private String title;
    private int type;
    private List<AppBean> apps;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<AppBean> getApps() {
        return apps;
    }
}
