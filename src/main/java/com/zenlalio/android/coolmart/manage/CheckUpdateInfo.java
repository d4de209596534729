/*
 * Parcelable holder for update check results: version code and name, APK URL, description, size,
 * update and install types, a flag, release time and timestamp. The Parcel is read by position, so
 * writeToParcel and the Parcel constructor must handle the ten fields in the same order with
 * matching types. CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.zenlalio.android.coolmart.manage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查更新相关信息
 */
public class CheckUpdateInfo implements Parcelable {
    /**
     * Android finds this through the required static name CREATOR when unparcelling.
     */
    public static final Creator<CheckUpdateInfo> CREATOR = new Creator<CheckUpdateInfo>() {
        @Override
        public CheckUpdateInfo createFromParcel(Parcel in) {
            return new CheckUpdateInfo(in);
        }

        @Override
        public CheckUpdateInfo[] newArray(int size) {
            return new CheckUpdateInfo[size];
        }
    };

    /**
     * The version code is held as a String, so a numeric comparison has to parse it first.
     */
    private String versionCode;
    private String versionName;
    private String apkUrl;
    private String description;
    private long size;
    private int updateType;
    private int installType;
    private int flag;
    private String releaseTime;
    private long timestamp;

    /**
     * Public no-arg constructor for building an instance by setters, since the Parcel constructor
     * is protected; fields start as null or 0.
     */
    public CheckUpdateInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both methods.
     */
    protected CheckUpdateInfo(Parcel in) {
        versionCode = in.readString();
        versionName = in.readString();
        apkUrl = in.readString();
        description = in.readString();
        size = in.readLong();
        updateType = in.readInt();
        installType = in.readInt();
        flag = in.readInt();
        releaseTime = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readString returns null for a null written here, so null fields survive the round trip.
        dest.writeString(versionCode);
        dest.writeString(versionName);
        dest.writeString(apkUrl);
        dest.writeString(description);
        dest.writeLong(size);
        dest.writeInt(updateType);
        dest.writeInt(installType);
        dest.writeInt(flag);
        dest.writeString(releaseTime);
        dest.writeLong(timestamp);
    }


    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int installType) {
        this.installType = installType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
