/*
 * Carries one app download between components as a Parcelable. It holds package, file and URI
 * details, a size and two progress counters, status and verification ints, and strings for page,
 * widget, location, coupon and version details. Callers fill it through the constructors and
 * setters. It crosses Intent or process boundaries through writeToParcel and the Parcel
 * constructor. toString prints only the core download fields for logs.
 */
package com.zenlalio.android.coolmart.download;

import android.os.Parcel;
import android.os.Parcelable;

public class APKBean implements android.os.Parcelable {

    /**
     * Every field from apkMD5 through pageLocation is written to the Parcel. A new field must be
     * added to writeToParcel and APKBean(Parcel) at the same position, or every later value is
     * read into the wrong field.
     */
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
    /**
     * apkSize is set by the full constructor, while total_bytes and current_size start at 0 and
     * change only through their setters or a Parcel. Nothing here keeps the three consistent or
     * checks that current_size stays within total_bytes.
     */
    private long apkSize;
    private long total_bytes = 0;
    private long current_size = 0;

    /**
     * status and isVerified are plain ints with no range checks; any value set is carried through
     * the Parcel unchanged.
     */
    private int status;
    private int versionCode;
    private String pid;

    private int isVerified;


    /**
     * searchSource is parceled right after pid, ahead of the size counters, not next to the other
     * source fields.
     */
    private String searchSource;

    private String pageSource;
    private String bdMeta;
    private String pageName;
    private String widgetName;
    private String locationIndex;
    private String contentId;
    private String ref;
    private String eventType;
    private String message;
    private String couponId;
    private String versionName;
    private String newVersionName;
    private String downloadDesc;
    private String changLog;
    private String queryKeyword;
    private String itemLocation;
    private String title;
    private String srcPkgName;
    private String srcAppName;
    private String downloadMorePageSource;
    /**
     * queryKeyword, itemLocation, title, srcPkgName, srcAppName, downloadMorePageSource and
     * pageLocation have getters but no setters here, so they hold values only when the bean was
     * read from a Parcel.
     */
    private int pageLocation;



    /**
     * Leaves every String null and every number 0; callers fill it through setters.
     */
    public APKBean() {
    }

    /**
     * Sets only pid; all other fields stay null or 0.
     */
    public APKBean(String pid) {
        this.pid = pid;

    }

    /**
     * Fills the eight core download fields. The page, source and version strings, bdUrl, apkMD5,
     * total_bytes, current_size and status stay null or 0.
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

    /**
     * The label download_uri carries bdUrl, while downloadUri is printed under its own name.
     * isVerified and every field declared after it are left out of the text.
     */
    @Override
    public String toString() {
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

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getBdMeta() {
        return bdMeta;
    }

    public void setBdMeta(String bdMeta) {
        this.bdMeta = bdMeta;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getLocationIndex() {
        return locationIndex;
    }

    public void setLocationIndex(String locationIndex) {
        this.locationIndex = locationIndex;
    }

    /**
     * contentId, message, downloadDesc and changLog have setters but no getters here; their values
     * are read back only through the Parcel.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public void setChangLog(String changLog) {
        this.changLog = changLog;
    }

    public String getQueryKeyword() {
        return queryKeyword;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public String getTitle() {
        return title;
    }

    public String getSrcPkgName() {
        return srcPkgName;
    }

    public String getSrcAppName() {
        return srcAppName;
    }

    public String getDownloadMorePageSource() {
        return downloadMorePageSource;
    }

    public int getPageLocation() {
        return pageLocation;
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 37 values: thirty Strings via writeString, apkSize, current_size and total_bytes via
     * writeLong, and versionCode, status, isVerified and pageLocation via writeInt. A Parcel
     * carries no field names, so this sequence of types is the whole format. For example, swapping
     * the current_size and total_bytes writes here without doing the same in APKBean(Parcel) would
     * silently exchange the two counters.
     */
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
        // apkSize is written as a long and versionCode as an int; reading either with another
        // width would shift every following value.
        dest.writeLong(this.apkSize);
        dest.writeInt(this.versionCode);
        dest.writeString(this.pid);
        dest.writeString(this.searchSource);
        // current_size goes before total_bytes, the reverse of their declaration order; the reader
        // follows this written order.
        dest.writeLong(this.current_size);
        dest.writeLong(this.total_bytes);
        dest.writeInt(this.status);
        dest.writeInt(this.isVerified);
        dest.writeString(this.pageSource);
        dest.writeString(this.bdMeta);
        dest.writeString(this.pageName);
        dest.writeString(this.widgetName);
        dest.writeString(this.locationIndex);
        dest.writeString(this.contentId);
        dest.writeString(this.ref);
        dest.writeString(this.eventType);
        dest.writeString(this.message);
        dest.writeString(this.couponId);
        dest.writeString(this.versionName);
        dest.writeString(this.newVersionName);
        dest.writeString(this.downloadDesc);
        dest.writeString(this.changLog);
        dest.writeString(this.queryKeyword);
        dest.writeString(this.itemLocation);
        dest.writeString(this.title);
        dest.writeString(this.srcPkgName);
        dest.writeString(this.srcAppName);
        dest.writeString(this.downloadMorePageSource);
        dest.writeInt(this.pageLocation);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. readString returns null
     * for a String that was written as null, so null fields survive the round trip.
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
        this.pageSource = in.readString();
        this.bdMeta = in.readString();
        this.pageName = in.readString();
        this.widgetName = in.readString();
        this.locationIndex = in.readString();
        this.contentId = in.readString();
        this.ref = in.readString();
        this.eventType = in.readString();
        this.message = in.readString();
        this.couponId = in.readString();
        this.versionName = in.readString();
        this.newVersionName = in.readString();
        this.downloadDesc = in.readString();
        this.changLog = in.readString();
        this.queryKeyword = in.readString();
        this.itemLocation = in.readString();
        this.title = in.readString();
        this.srcPkgName = in.readString();
        this.srcAppName = in.readString();
        this.downloadMorePageSource = in.readString();
        this.pageLocation = in.readInt();
    }

    /**
     * CREATOR is the public static field the Parcelable mechanism looks up by name to rebuild
     * beans. createFromParcel delegates to the protected Parcel constructor, and newArray returns
     * an array of null slots of the requested size.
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
