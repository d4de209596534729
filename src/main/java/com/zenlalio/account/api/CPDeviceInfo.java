/*
 * Holds device identifiers and OS flags. The constructors and updateDeviceInfo are protected, so
 * only code in this package or subclasses can fill or change an instance, while other callers read
 * it through the getters. The no-argument constructor starts every string as empty and coolOs as
 * false.
 */
package com.zenlalio.account.api;

/**
 * 设备信息保存类
 */
public class CPDeviceInfo {

    private String udid = "";
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String imei = "";
    private boolean coolOs;
    private String coolOsVersion = "";

    protected CPDeviceInfo() {
        this("", "", "", "", "", false, "");
    }

    /**
     * Arguments are stored as given with no null check, so a null here replaces the empty default
     * and comes back as null from getters such as getUdid and as "null" in toString.
     */
    protected CPDeviceInfo(String udid, String oaid, String vaid, String aaid, String imei, boolean coolOs, String coolOsVersion) {
        this.udid = udid;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.imei = imei;
        this.coolOs = coolOs;
        this.coolOsVersion = coolOsVersion;
    }

    @Override
    public String toString() {
        return "CPDeviceInfo{" +
                "udid='" + udid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", aaid='" + aaid + '\'' +
                ", imei='" + imei + '\'' +
                ", coolOs=" + coolOs +
                ", coolOsVersion='" + coolOsVersion + '\'' +
                '}';
    }

    /**
     * udid
     */
    public String getUdid() {
        return udid;
    }

    /**
     * oaid
     */
    public String getOaid() {
        return oaid;
    }

    /**
     * vaid
     */
    public String getVaid() {
        return vaid;
    }

    /**
     * aaid
     */
    public String getAaid() {
        return aaid;
    }

    /**
     * imei
     */
    public String getImei() {
        return "";
    }

    /**
     * is CoolOS
     */
    public boolean isCoolOs() {
        return coolOs;
    }

    /**
     * CoolOS Version
     */
    public String getCoolOsVersion() {
        return coolOsVersion;
    }

    //protected修饰方法是用于内部更新设备id
    protected void updateDeviceInfo(String udid, String oaid, String vaid, String aaid, String imei, boolean coolOs, String coolOsVersion) {
        this.udid = udid;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.imei = imei;
        this.coolOs = coolOs;
        this.coolOsVersion = coolOsVersion;
    }

}
