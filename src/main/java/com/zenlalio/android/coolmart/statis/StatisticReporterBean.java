/*
 * Carries four strings for statistics reporting, the package name, app name, app version and app
 * source, with a getter and setter for each and no other logic. Every field stays null until its
 * setter is called.
 */
package com.zenlalio.android.coolmart.statis;

public class StatisticReporterBean {
    private String pkg_name;
    private String app_name;
    private String app_version;
    private String app_source;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_source() {
        return app_source;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_source(String app_source) {
        this.app_source = app_source;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }
}
