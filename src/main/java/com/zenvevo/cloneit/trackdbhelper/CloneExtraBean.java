/*
 * Mutable holder of five String properties with no validation; each starts null, and each getter
 * returns what its setter last stored.
 */
package com.zenvevo.cloneit.trackdbhelper;

public class CloneExtraBean {
    private String app_name;
    private String app_version;
    private String pkg_name;
    private String subject;
    /**
     * The count is kept as text, so callers must convert it themselves when they need a number.
     */
    private String subject_cnt;

    /**
     * Leaves every field null until the setters run.
     */
    public CloneExtraBean() {
    }


    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubject_cnt() {
        return subject_cnt;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubject_cnt(String subject_cnt) {
        this.subject_cnt = subject_cnt;
    }
}
