package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import android.content.pm.PackageInfo;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;

import java.util.UUID;

/**
 * The app an ad (or a landing page) downloads. A download from a page has no package name until
 * the file is there: it gets a placeholder one (isFakepk) that setPackageName4File replaces.
 */
public class AppInfo {
    private String id;
    private String downloadUrl;
    private String packageName;
    private String name;
    private long size;
    public boolean isFakepk;
    public AbsHjAd.Ad ad;

    public AppInfo() {
    }

    public AppInfo(AbsHjAd.Ad ad) {
        this.ad = ad;
    }

    /** A download a landing page started: its URL and length. */
    public AppInfo(String url, long size) {
        this.id = UUID.randomUUID().toString();
        this.downloadUrl = url;
        this.name = KeyUtil.getMD5(url);
        this.packageName = "fake." + name;
        this.isFakepk = true;
        this.size = size;
        this.ad = new AbsHjAd.Ad();
        this.ad.clkurl = url;
        this.ad.bundle = packageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Takes the package name from the downloaded APK file. */
    public void setPackageName4File(String path) {
        PackageInfo info = HjUIUtils.getContext().getPackageManager().getPackageArchiveInfo(path, 0);
        if (info != null && info.packageName != null) {
            packageName = info.packageName;
            isFakepk = false;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
