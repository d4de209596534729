/*
 * Carries the identity of one package for an update check: package name, version code and name,
 * signature MD5 and an activation flag.
 */
package com.zenlalio.android.coolmart.beans;

public class CheckUpdateBean {

    private String pkg;
    /**
     * Kept as a string, so compare values as numbers only after parsing: as text, "9" sorts after
     * "10".
     */
    private String versionCode;
    private String signMD5;
    private String versionName;
    /**
     * Defaults to 1 and stays 1 unless setActivateFlag or a mapper assigns another value.
     */
    private int activateFlag = 1;

    public int getActivateFlag() {
        return activateFlag;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSignMD5() {
        return signMD5;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }


    public void setActivateFlag(int activateFlag) {
        this.activateFlag = activateFlag;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSignMD5(String signMD5) {
        this.signMD5 = signMD5;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "CheckUpdateBean{" +
                "pkg='" + pkg + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", signMD5='" + signMD5 + '\'' +
                ", versionName='" + versionName + '\'' +
                ", activateFlag=" + activateFlag +
                '}';
    }

}
