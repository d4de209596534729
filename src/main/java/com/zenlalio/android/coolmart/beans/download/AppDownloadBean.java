/*
 * Carries the download details for one app: the APK address and size, a doc id, a safe_url, a
 * signature with its type, the source, a type string and a version code. It exposes getters only,
 * with no setters and no constructor beyond the default, so its fields cannot be changed through
 * this class's methods.
 */
package com.zenlalio.android.coolmart.beans.download;

/**
 * 下载地址数据结构
 */
public class AppDownloadBean {
    /**
     * apkSize is a long, so sizes beyond the int range are held without overflow.
     */
    private long apkSize;
    private String apkUrl;
    private int docId;
    private String safe_url;
    private String sign;
    private String signType;
    private String source;
    private String type;
    private int versionCode;

    public long getApkSize() {
        return apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getDocId() {
        return docId;
    }

    public String getSafe_url() {
        return safe_url;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Prints source first and then every other field, with the string fields in single quotes.
     */
    @Override
    public String toString() {
        return "AppDownloadBean{" + "source='" + source + '\'' + ", apkUrl='" + apkUrl + '\'' + ", versionCode="
                + versionCode + ", apkSize=" + apkSize + ", docId=" + docId + ", safe_url='" + safe_url + '\''
                + ", type='" + type + '\'' + ", sign='" + sign + '\'' + ", signType='" + signType + '\'' + '}';
    }


}
