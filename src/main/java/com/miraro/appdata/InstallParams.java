package com.miraro.appdata;

/**
 * What InstallManager needs to install one APK file.
 */
public class InstallParams {
    private final String apkPath;
    private final String packageName;
    private final long size;
    private String bdMeta;

    public InstallParams(String apkPath, String packageName, long size) {
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.size = size;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public String getBdMeta() {
        return bdMeta;
    }

    public void setBdMeta(String bdMeta) {
        this.bdMeta = bdMeta;
    }
}
