/*
 * Holds one page of apps for a download-more listing, together with its widget name. pageSize and
 * totalPage are kept as strings, so any caller that does arithmetic on them must parse them and
 * deal with null or non-numeric values.
 */
package com.zenlalio.android.coolmart.beans.container;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.List;

public class DownloadMoreBean {

    private String pageSize;
    private String totalPage;

    private List<AppBeanNew> apps;

    private String widgetName;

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
