/*
 * Gson model for one recommended app, with parsers for a single object or a JSON array of them.
 * All fields are plain strings, numeric-looking ones included, so callers parse values such as
 * sizes, counts or version codes themselves. Every instance reports the same view type to its
 * ItemBean base.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppRecommendBean extends ItemBean {

    private String source;
    private String icon;
    private String editorIntro;
    private String versionCode;
    private String appName;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String apkSize;
    private String packageId;
    private String downloadNum;
    private String gift;
    private String apkUrl;
    private String corner;
    private String locked;

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<AppRecommendBean> element type at
     * runtime; passing List.class would lose it to erasure. Malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static List<AppRecommendBean> arrayAppInfoBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<AppRecommendBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses one object; any key missing from the JSON leaves its field null.
     */
    public static AppRecommendBean objectFromData(String str) {

        return new Gson().fromJson(str, AppRecommendBean.class);
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getCorner() {
        return corner;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getEditorIntro() {
        return editorIntro;
    }

    public String getGift() {
        return gift;
    }

    public String getIcon() {
        return icon;
    }

    public String getLocked() {
        return locked;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSource() {
        return source;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setEditorIntro(String editorIntro) {
        this.editorIntro = editorIntro;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }


    /**
     * Lists every field declared here, packageX included, but nothing inherited from ItemBean.
     */
    @Override
    public String toString() {
        return "AppRecommendBean{" +
                "source='" + source + '\'' +
                ", icon='" + icon + '\'' +
                ", editorIntro='" + editorIntro + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", appName='" + appName + '\'' +
                ", packageX='" + packageX + '\'' +
                ", apkSize='" + apkSize + '\'' +
                ", packageId='" + packageId + '\'' +
                ", downloadNum='" + downloadNum + '\'' +
                ", gift='" + gift + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", corner='" + corner + '\'' +
                ", locked='" + locked + '\'' +
                '}';
    }

    /**
     * A constant, so every recommended app carries the type_rankAppInfoBean key whatever its
     * content.
     */
    @Override
    public String getViewType() {
        return "type_rankAppInfoBean";
    }
}
