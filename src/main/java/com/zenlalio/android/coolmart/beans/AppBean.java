/*
 * Flat app record filled from JSON, where the "package" key feeds packageName. Numbers such as
 * versionCode, size and downloadNum are kept as strings, so callers must parse them before any
 * arithmetic. getViewType reports "activityapps".
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.annotations.SerializedName;

public class AppBean extends ItemBean implements BaseType {

    public String appName;
    /**
     * Mapped from "package", which is a Java keyword and cannot be a field name.
     */
    @SerializedName("package")
    public String packageName;
    public String versionCode;
    public String apkUrl;
    public String icon;
    public String size;
    public String md5;
    public String editorIntro;
    public String source;
    public String packageId;
    public String downloadNum;
    public String boardName;
    public String compatibleMsg;
    public String warningTips;

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getIcon() {
        return icon;
    }
    public String getEditorIntro() {
        return editorIntro;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageId() { return packageId; }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getViewType() {
        // A tag distinct from ActivityItemBean's "activity".
        return "activityapps";
    }
}
