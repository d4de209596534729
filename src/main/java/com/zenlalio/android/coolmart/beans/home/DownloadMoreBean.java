/*
 * Holds one batch of apps together with a page size, a total page count and a widget name; all
 * fields start null and are filled by setters.
 */
package com.zenlalio.android.coolmart.beans.home;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.List;

//  更多应用列表
public class DownloadMoreBean {
    private List<AppBeanNew> apps;
    /**
     * Both paging figures are strings, so callers must parse them before doing arithmetic such as
     * comparing a page index with totalPage.
     */
    private String pageSize;
    private String totalPage;
    private String widgetName; // 服务 标记 位置 上报事件 使用

    public List<AppBeanNew> getApps() {
        return apps;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setApps(List<AppBeanNew> apps) {
        this.apps = apps;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }
}
