/*
 * Carries a set of integer settings for automatic updating and downloading: two intervals, an
 * electric limit, a no-rest-time update limit, rest-time and auto-download start and end values,
 * and a config version. It has no logic of its own. Each field is read and written only through
 * its getter and setter, and every field is zero until it is set. No check ties a start value to
 * its end value or bounds any field, so the values are stored exactly as given.
 */
package com.zenlalio.android.coolmart.beans;

public class AutoUpdateConfigBean {
    private int updateInterval;
    private int downloadInterval;
    private int electricLimit;
    private int noRestTimeCanUpdateLimit;
    /**
     * restTimeStart and restTimeEnd are two separate ints, and nothing here requires start to be
     * below end.
     */
    private int restTimeStart;
    private int restTimeEnd;
    /**
     * The auto-download start and end values, like the rest-time pair, are stored with no ordering
     * or range check.
     */
    private int autoDownloadTimeStart;
    private int autoDownloadTimeEnd;
    /**
     * configVersion is a plain int, and this class never compares one version with another.
     */
    private int configVersion;

    public int getAutoDownloadTimeEnd() {
        return autoDownloadTimeEnd;
    }

    public int getAutoDownloadTimeStart() {
        return autoDownloadTimeStart;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public int getDownloadInterval() {
        return downloadInterval;
    }

    public int getElectricLimit() {
        return electricLimit;
    }

    public int getNoRestTimeCanUpdateLimit() {
        return noRestTimeCanUpdateLimit;
    }

    public int getRestTimeEnd() {
        return restTimeEnd;
    }

    public int getRestTimeStart() {
        return restTimeStart;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setAutoDownloadTimeEnd(int autoDownloadTimeEnd) {
        this.autoDownloadTimeEnd = autoDownloadTimeEnd;
    }

    public void setAutoDownloadTimeStart(int autoDownloadTimeStart) {
        this.autoDownloadTimeStart = autoDownloadTimeStart;
    }

    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }

    public void setDownloadInterval(int downloadInterval) {
        this.downloadInterval = downloadInterval;
    }

    public void setElectricLimit(int electricLimit) {
        this.electricLimit = electricLimit;
    }

    public void setNoRestTimeCanUpdateLimit(int noRestTimeCanUpdateLimit) {
        this.noRestTimeCanUpdateLimit = noRestTimeCanUpdateLimit;
    }

    public void setRestTimeEnd(int restTimeEnd) {
        this.restTimeEnd = restTimeEnd;
    }

    public void setRestTimeStart(int restTimeStart) {
        this.restTimeStart = restTimeStart;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    /**
     * The output is labelled AutoUpdateConfig rather than the class name, and it lists all nine
     * fields in declaration order.
     */
    @Override
    public String toString() {
        return "AutoUpdateConfig{" + "updateInterval=" + updateInterval + ", downloadInterval="
                + downloadInterval + ", electricLimit=" + electricLimit + ", noRestTimeCanUpdateLimit="
                + noRestTimeCanUpdateLimit + ", restTimeStart=" + restTimeStart + ", restTimeEnd="
                + restTimeEnd + ", autoDownloadTimeStart=" + autoDownloadTimeStart + ", autoDownloadTimeEnd="
                + autoDownloadTimeEnd + ", configVersion=" + configVersion + '}';
    }
}
