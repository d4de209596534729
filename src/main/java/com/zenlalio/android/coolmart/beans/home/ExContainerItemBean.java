/*
 * Wraps one clickable list entry together with the page and widget context it was shown in. One
 * constructor wraps an app along with the more-card package and app names. The other wraps a
 * ContainerRecBean along with a widget index and a title. Any field the chosen constructor does
 * not take stays null or zero. Only pageName and pageSource can change after construction, and
 * equals and hashCode use the same ten fields, so equal instances share a hash.
 */
package com.zenlalio.android.coolmart.beans.home;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.util.Objects;

// 外部 列表，可能会触发更多，所以需要 包名，OP 名称和 服务标记
public class ExContainerItemBean {

    // 各个点击 事件的 上报 参数
    private String pageName;
    private String title;
    private String pageSource;
    private String widgetName;
    private int position;

    // 更多 上报参数
    private String morePackageName;
    private String moreAppName;
    private int widgetPosition; // 服务 的 index 位置


    // App  数据
    private AppBeanNew appBeanNew;
    // 素材 数据
    private ContainerRecBean containerRecBean;

    /**
     * App constructor: containerRecBean and title stay null and widgetPosition stays 0.
     */
    public ExContainerItemBean(AppBeanNew appBeanNew, String pageSource, String pageName, String widgetName, int position, String morePackageName, String moreAppName) {
        this.appBeanNew = appBeanNew;
        this.pageSource = pageSource;
        this.pageName = pageName;
        this.widgetName = widgetName;
        this.position = position;
        this.morePackageName = morePackageName;
        this.moreAppName = moreAppName;
    }

    /**
     * getClass is used rather than instanceof, so an instance never equals one of a subclass.
     * ContainerRecBean does not override equals, so that field matches only when both sides hold
     * the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExContainerItemBean that = (ExContainerItemBean) o;
        return widgetPosition == that.widgetPosition &&
                position == that.position &&
                Objects.equals(containerRecBean, that.containerRecBean) &&
                Objects.equals(pageSource, that.pageSource) &&
                Objects.equals(pageName, that.pageName) &&
                Objects.equals(widgetName, that.widgetName) &&
                Objects.equals(title, that.title) &&
                Objects.equals(appBeanNew, that.appBeanNew) &&
                Objects.equals(morePackageName, that.morePackageName) &&
                Objects.equals(moreAppName, that.moreAppName);
    }

    public AppBeanNew getAppBeanNew() {
        return appBeanNew;
    }

    public ContainerRecBean getContainerRecBean() {
        return containerRecBean;
    }

    public String getMoreAppName() {
        return moreAppName;
    }

    public String getMorePackageName() {
        return morePackageName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageSource() {
        return pageSource;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public int getWidgetPosition() {
        return widgetPosition;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so two equal items give the same hash;
        // changing pageName or pageSource later also changes the hash.
        return Objects.hash(containerRecBean, pageSource, pageName, widgetName, widgetPosition, position, title, appBeanNew, morePackageName, moreAppName);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Material constructor: appBeanNew, morePackageName and moreAppName stay null, so equality
     * between such items rests on containerRecBean identity and the context fields.
     */
    public ExContainerItemBean(ContainerRecBean containerRecBean, String pageSource, String pageName, String widgetName, int widgetPosition, int position, String title) {
        this.containerRecBean = containerRecBean;
        this.pageSource = pageSource;
        this.pageName = pageName;
        this.widgetName = widgetName;
        this.widgetPosition = widgetPosition;
        this.position = position;
        this.title = title;
    }
}
