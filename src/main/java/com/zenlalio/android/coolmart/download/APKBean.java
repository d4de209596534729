package com.zenlalio.android.coolmart.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download item passed between components as a Parcelable. Fields that are never set stay null
 * or 0.
 */
public class APKBean implements android.os.Parcelable {

    private String apkMD5;
    private String source;
    private String bdUrl;
    private String packageName;
    private String dlCallback;

    private String fileName;
    private String downloadUri;
    /**
     * app图标
     */
    private String iconUri;
    private long apkSize;
    /**
     * Both counters start at 0. There is no getter for total_bytes or status, so they are only
     * seen through toString and the parcel.
     */
    private long total_bytes = 0;
    private long current_size = 0;

    private int status;
    private int versionCode;
    private String pid;

    private int isVerified;


    private String searchSource;



    public APKBean() {
    }

    public APKBean(String pid) {
        this.pid = pid;

    }

    /**
     * Leaves apkMD5, source, bdUrl, dlCallback, searchSource, status and both byte counters at
     * their defaults.
     */
    public APKBean(String packageName, String fileName, String downloadUri,
                   String iconUri,
                   long apkSize,
                   int versionCode, String pid, int isVerified) {
        this.apkSize = apkSize;
        this.iconUri = iconUri;
        this.packageName = packageName;
        this.fileName = fileName;
        this.downloadUri = downloadUri;
        this.versionCode = versionCode;
        this.pid = pid;
        this.isVerified = isVerified;

    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setCurrent_size(long current_size) {
        this.current_size = current_size;
    }

    public long getCurrent_size() {
        return current_size;
    }

    public void setTotal_bytes(long total_bytes) {
        this.total_bytes = total_bytes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    @Override
    public String toString() {
        // Prints bdUrl under the label download_uri and names the object DownloadingInfo.
        // isVerified and searchSource are not included.
        return "DownloadingInfo{" + "apkMD5='" + apkMD5 + '\'' + ", source='" + source + '\'' + ", download_uri='" + bdUrl + '\''
                + ", packageName='" + packageName + '\'' + ", dlCallback='" + dlCallback + '\''
                + ", fileName='" + fileName + '\'' + ", downloadUri='" + downloadUri + '\''
                + ", iconUri='" + iconUri + '\'' + ", apkSize=" + apkSize + ", total_bytes=" + total_bytes
                + ", current_size=" + current_size + ", status=" + status + ", versionCode=" + versionCode + ", pid='"
                + pid + '\'' + '}';
    }

    public String getDlCallback() {
        return dlCallback;
    }

    public void setDlCallback(String dlCallback) {
        this.dlCallback = dlCallback;
    }

    public String getBdUrl() {
        return bdUrl;
    }

    public void setBdUrl(String bdUrl) {
        this.bdUrl = bdUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getApkMD5() {
        return apkMD5;
    }

    public void setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(String searchSource) {
        this.searchSource = searchSource;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apkMD5);
        dest.writeString(this.source);
        dest.writeString(this.bdUrl);
        dest.writeString(this.packageName);
        dest.writeString(this.dlCallback);
        dest.writeString(this.fileName);
        dest.writeString(this.downloadUri);
        dest.writeString(this.iconUri);
        dest.writeLong(this.apkSize);
        dest.writeInt(this.versionCode);
        dest.writeString(this.pid);
        dest.writeString(this.searchSource);
        dest.writeLong(this.current_size);
        dest.writeLong(this.total_bytes);
        dest.writeInt(this.status);
        dest.writeInt(this.isVerified);
    }

    /**
     * Mirror of writeToParcel, so any change there needs the same change here.
     */
    protected APKBean(Parcel in) {
        this.apkMD5 = in.readString();
        this.source = in.readString();
        this.bdUrl = in.readString();
        this.packageName = in.readString();
        this.dlCallback = in.readString();
        this.fileName = in.readString();
        this.downloadUri = in.readString();
        this.iconUri = in.readString();
        this.apkSize = in.readLong();
        this.versionCode = in.readInt();
        this.pid = in.readString();
        this.searchSource = in.readString();
        this.current_size = in.readLong();
        this.total_bytes = in.readLong();
        this.status = in.readInt();
        this.isVerified = in.readInt();
    }

    /**
     * createFromParcel rebuilds through the protected Parcel constructor. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<APKBean> CREATOR = new Creator<APKBean>() {
        @Override
        public APKBean createFromParcel(Parcel source) {
            return new APKBean(source);
        }

        @Override
        public APKBean[] newArray(int size) {
            return new APKBean[size];
        }
    };
}
