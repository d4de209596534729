/*
 * Holds device identifiers and OS facts in one mutable value. The constructor takes them in the
 * order udid, oaid, vaid, aaid, imei, coolOs, coolOsVersion, the same order ProtocolActivity
 * passes to CoolPadDeviceInfo.
 */
package com.zenlalio.android.coolmart.beans;

public class CoolDeviceInfo {
    /**
     * The empty-string defaults are overwritten by the only constructor, so a null argument leaves
     * its field null, not empty.
     */
    private String udid="",oaid="",vaid="",aaid="",imei="",coolOsVersion="";
    private boolean coolOs;


    /**
     * Argument order matters: the first five parameters are all strings, so swapped arguments
     * still compile.
     */
    public CoolDeviceInfo(String udid, String oaid, String vaid, String aaid, String imei, boolean coolOs, String coolOsVersion) {
        this.udid = udid;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.imei = imei;
        this.coolOs = coolOs;
        this.coolOsVersion = coolOsVersion;
    }

    public String getAaid() {
        return aaid;
    }

    public String getCoolOsVersion() {
        return coolOsVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUdid() {
        return udid;
    }

    public String getVaid() {
        return vaid;
    }

    public boolean isCoolOs() {
        return coolOs;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setCoolOs(boolean coolOs) {
        this.coolOs = coolOs;
    }

    public void setCoolOsVersion(String coolOsVersion) {
        this.coolOsVersion = coolOsVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    /**
     * Writes every identifier into the returned text.
     */
    @Override
    public String toString() {
        return "CoolDeviceInfo{" +
                "udid='" + udid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", aaid='" + aaid + '\'' +
                ", imei='" + imei + '\'' +
                ", coolOs=" + coolOs +
                ", coolOsVersion='" + coolOsVersion + '\'' +
                '}';
    }
}
