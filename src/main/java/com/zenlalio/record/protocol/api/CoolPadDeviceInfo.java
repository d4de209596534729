package com.zenlalio.record.protocol.api;

/**
 * description：上报协议阅读记录时携带的设备标识
 */
public class CoolPadDeviceInfo {
    private final String udid;
    private final String oaid;
    private final String vaid;
    private final String aaid;
    private final String imei;
    private final boolean isCoolOs;
    private final String coolOsVersion;

    public CoolPadDeviceInfo(String udid, String oaid, String vaid, String aaid, String imei,
                             boolean isCoolOs, String coolOsVersion) {
        this.udid = udid;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.imei = imei;
        this.isCoolOs = isCoolOs;
        this.coolOsVersion = coolOsVersion;
    }

    public String getUdid() {
        return udid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public String getImei() {
        return imei;
    }

    public boolean isCoolOs() {
        return isCoolOs;
    }

    public String getCoolOsVersion() {
        return coolOsVersion;
    }
}
