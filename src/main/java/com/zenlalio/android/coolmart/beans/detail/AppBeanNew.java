/*
 * Carries the data of one app listing: package identity, download file data (URL, MD5, size and
 * its text form), score and download counts, display styling, media lists, tags and permissions.
 * getBdMetaToString hands the bdMeta map to BdMetaJson.toJson; each other accessor only reads or
 * writes its own field. Numeric fields are boxed, so a value missing from the input stays null
 * rather than zero, and callers must check before unboxing. Java serialization of an instance
 * succeeds only while the element types held in its lists and map are serializable too.
 */
package com.zenlalio.android.coolmart.beans.detail;

import com.miraro.appdata.BdMetaJson;
import com.google.gson.annotations.SerializedName;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before such a change no longer read back.
 */
public class AppBeanNew implements Serializable {
    /**
     * Gson reads and writes the JSON key "package" through this field, since package is a reserved
     * word and cannot be a field name; renaming the field keeps the mapping, changing the
     * annotation value does not. The field is package-private, so classes in this package can set
     * it without the setter.
     */
    @SerializedName("package")
    String packageName; // apk包名
    /**
     * The remaining fields carry no annotation, so under Gson's default naming each maps to a JSON
     * key spelled exactly like the field, such as apkMD5 or downLoadNum.
     */
    private String appName; // apk名称
    private HashMap<String,String> bdMeta; //内容曝光信息
    private Double score; //评分
    private String icon; //icon地址
    private String apkUrl;   //apk下载地址
    private String apkMD5;   //apk的md5
    /**
     * A boxed Long: if the input omits it the value is null, and unboxing as in long n =
     * getApkSize() then throws NullPointerException.
     */
    private Long apkSize; //apk大小
    /**
     * isVerified, manualTest and hasAdvertisement are held as Integer rather than boolean, and
     * nothing here limits them to any set of values; an absent value is null, not zero.
     */
    private Integer isVerified; //是否已经过质量检测
    private String  apkSizeDesc; //apk大小描述
    private String brief;  // 应用简介
    private Integer versionCode; //应用版本号，整型
    private String versionName; //应用版本号
    private String changeLog; //更新日志
    private Long downLoadNum; //下载量
    private String downloadDesc;  //下载量描述
    private Integer security; //应用安全值
    private Integer manualTest;//是否手动测试
    private String privacyAgreement;   //隐私协议地址
    private Integer hasAdvertisement; //是否有广告
    private String developer; ///开发商
    private List<String> labels;  //标签
    private String packageId;   //appId
    private Integer showStyle; //显示样式
    private String typ;
    private String source;
    private String editorIntro;       //编辑推荐语
    private String releaseTime;   //发布时间
    private String corner; //角标
    private String backgroundColor;   //背景颜色
    private String buttonColor; //按钮颜色
    private String headPicUrl;
    private String headPicType;
    private String headVideoUrl;
    /**
     * screenShots, tags and permissions are declared as ArrayList, unlike labels, so their setters
     * accept only an ArrayList and a caller holding some other List must copy it into one first.
     */
    private ArrayList<String> screenShots;
    private ArrayList<TagAppDetailBean> tags;
    private ArrayList<PermissionCnBean> permissions;
    /**
     * Public, so it can be written directly as well as through setExParamters; both paths change
     * the same field.
     */
    public String exParamters;  //额外参数

    /**
     * Sets nothing, so every field starts null; Gson calls this no-argument constructor when it
     * builds an instance and then fills fields from the JSON.
     */
    public AppBeanNew() {
    }

    public String getApkMD5() {
        return apkMD5;
    }

    public Long getApkSize() {
        return apkSize;
    }

    public String getApkSizeDesc() {
        return apkSizeDesc;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the stored map itself, so edits by the caller change what getBdMetaToString later
     * produces.
     */
    public HashMap<String, String> getBdMeta() {
        return bdMeta;
    }

    /**
     * Passes the current bdMeta map to BdMetaJson.toJson and returns its result; nothing is
     * cached, so each call reflects the map as it is at that moment.
     */
    public String getBdMetaToString() {
        return BdMetaJson.toJson(bdMeta);
    }

    public String getBrief() {
        return brief;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getCorner() {
        return corner;
    }

    public String getDeveloper() {
        return developer;
    }

    public Long getDownLoadNum() {
        return downLoadNum;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public String getEditorIntro() {
        return editorIntro;
    }

    public String getExParamters() {
        return exParamters;
    }

    public Integer getHasAdvertisement() {
        return hasAdvertisement;
    }

    public String getHeadPicType() {
        return headPicType;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getHeadVideoUrl() {
        return headVideoUrl;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIsVerified() {
        return isVerified;
    }

    public List<String> getLabels() {
        return labels;
    }

    public Integer getManualTest() {
        return manualTest;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public ArrayList<PermissionCnBean> getPermissions() {
        return permissions;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public Double getScore() {
        return score;
    }

    public ArrayList<String> getScreenShots() {
        return screenShots;
    }

    public Integer getSecurity() {
        return security;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

    public String getSource() {
        return source;
    }

    public ArrayList<TagAppDetailBean> getTags() {
        return tags;
    }

    public String getTyp() {
        return typ;
    }

    /**
     * versionCode and versionName are stored separately and nothing here checks that they agree.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
    }

    public void setApkSize(Long apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkSizeDesc(String apkSizeDesc) {
        this.apkSizeDesc = apkSizeDesc;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBdMeta(HashMap<String, String> bdMeta) {
        this.bdMeta = bdMeta;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDownLoadNum(Long downLoadNum) {
        this.downLoadNum = downLoadNum;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public void setEditorIntro(String editorIntro) {
        this.editorIntro = editorIntro;
    }

    public void setExParamters(String exParamters) {
        this.exParamters = exParamters;
    }

    public void setHasAdvertisement(Integer hasAdvertisement) {
        this.hasAdvertisement = hasAdvertisement;
    }

    public void setHeadPicType(String headPicType) {
        this.headPicType = headPicType;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setHeadVideoUrl(String headVideoUrl) {
        this.headVideoUrl = headVideoUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setManualTest(Integer manualTest) {
        this.manualTest = manualTest;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermissions(ArrayList<PermissionCnBean> permissions) {
        this.permissions = permissions;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setScreenShots(ArrayList<String> screenShots) {
        this.screenShots = screenShots;
    }

    public void setSecurity(Integer security) {
        this.security = security;
    }

    public void setShowStyle(Integer showStyle) {
        this.showStyle = showStyle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(ArrayList<TagAppDetailBean> tags) {
        this.tags = tags;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
