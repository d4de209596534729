/*
 * Gson binding for per-app configuration delivered under short JSON keys such as "c3" and "v9";
 * each private field is mapped by its @SerializedName key, not its Java name. Numeric settings are
 * plain ints, so a missing key leaves 0. The enable and silent switches arrive as strings and are
 * turned into booleans by isEnabled and isSilent. The module name is exposed through getModule and
 * setModule, although its field is moduleName.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class ConfigSettingBean {

    /**
     * Like the other int fields, this reads 0 when its key is absent, and callers cannot tell that
     * apart from an explicit 0.
     */
    @SerializedName("c3")
    private int delayCount;

    @SerializedName("u4")
    private int updateInterval;

    @SerializedName("p5")
    private int priority;

    /**
     * Kept as text; isSilent decides how it becomes a boolean.
     */
    @SerializedName("g6")
    private String silentFlag;

    @SerializedName("e11")
    private String errorDetail;

    @SerializedName("a8")
    private String activityName;

    @SerializedName("v9")
    private String enabledFlag;

    @SerializedName("v10")
    private int versionCode;

    @SerializedName("p13")
    private int pkgCode;

    @SerializedName("m15")
    private String moduleName;

    public int getDelayCount() {
        return delayCount;
    }

    public void setDelayCount(int delayCount) {
        this.delayCount = delayCount;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSilentFlag() {
        return silentFlag;
    }

    public void setSilentFlag(String silentFlag) {
        this.silentFlag = silentFlag;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getPkgCode() {
        return pkgCode;
    }

    public void setPkgCode(int pkgCode) {
        this.pkgCode = pkgCode;
    }

    /**
     * Only the exact lowercase string "true" counts, so null, "TRUE", "1" and " true" all give
     * false. Comparing from the literal side keeps a null flag from throwing.
     */
    public boolean isEnabled() {
        return "true".equals(enabledFlag);
    }

    /**
     * Same rule as isEnabled, applied to the "g6" flag.
     */
    public boolean isSilent() {
        return "true".equals(silentFlag);
    }

    public String getModule() {
        return moduleName;
    }

    public void setModule(String moduleName) {
        this.moduleName = moduleName;
    }
}
