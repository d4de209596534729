/*
 * Describes one item to download and how it is handled afterwards, as a set of flags, strings and
 * bitmaps. It travels between components as a Parcelable. writeToParcel and CREATOR.readItem must
 * handle the same fields in the same order and with the same encodings, because a Parcel is read
 * by position. The observer and the push message are not parcelled, so a parcelled copy has both
 * null. getDownloadPath derives the target file path from the type, name, file name or URL.
 */
package com.zenlalio.android.app.update.dlpkg;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenlalio.android.app.update.config.PathConfig;
import com.zenlalio.android.app.update.dlpkg.utils.HashUtils;
import com.zenlalio.android.app.update.jsonbean.DmpPushMsg;

import java.io.UnsupportedEncodingException;

public class DownloadItem implements Parcelable
{
    /**
     * A raw Parcelable.Creator whose methods return Object. Callers still receive DownloadItem
     * instances, because readItem and createArray build them.
     */
    public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator()
    {

        @Override
        public Object createFromParcel(Parcel source)
        {
            // Delegates to the typed helper below, which holds the field order.
            return readItem(source);
        }

        @Override
        public Object[] newArray(int size)
        {
            // Returns a typed array of the requested size with every element null.
            return createArray(size);
        }

        // Rebuilds an item in exactly the order writeToParcel wrote it. A single missing, extra or
        // reordered read shifts every later value, for example a string being read where a byte
        // was written. Booleans come back from single bytes, where any non-zero byte means true.
        // Because it starts from the no-argument constructor, those defaults apply first and are
        // then overwritten by every parcelled field.
        public DownloadItem readItem(Parcel in)
        {
            DownloadItem item = new DownloadItem();
            item.setType(in.readInt());
            // Assigned directly rather than through setName, so the parcelled name is kept as
            // written, without the re-encoding step.
            item.name = in.readString();
            item.setUrl(in.readString());
            item.position = in.readInt();
            item.setRemoteId(in.readLong());
            item.setContentDescription(in.readString());
            item.setIconBitmap((Bitmap)in.readParcelable(Bitmap.class.getClassLoader()));
            item.setDisplayNotification(in.readByte() != 0);
            item.setFileName(in.readString());
            item.setIconFileName(in.readString());
            item.setIconDownloadSucceeded(in.readByte() != 0);
            // The notification and both bitmaps are read with their own class loaders; a null
            // written by writeParcelable reads back as null.
            item.mNotification = (Notification)in.readParcelable(Notification.class.getClassLoader());
            item.setNeedPrompt(in.readByte() != 0);
            item.setNeedReport(in.readByte() != 0);
            item.setApkSelf(in.readByte() != 0);
            item.setFileMd5(in.readString());
            item.setDataInner(in.readByte() != 0);
            item.setBgPicDownloadSucceeded(in.readByte() != 0);
            item.setBgPicFileName(in.readString());
            item.setBgPicBitmap((Bitmap)in.readParcelable(Bitmap.class.getClassLoader()));
            item.setForceInstall(in.readByte() != 0);
            item.setDestination(in.readString());
            item.setInstallFirst(in.readByte() != 0);
            item.setOnlyBg(in.readByte() != 0);
            item.setCertDialogPromptArgs(in.readString());
            item.setCertDialogNeedPrompt(in.readByte() != 0);
            // mArgs has no setter, so it goes straight into the field.
            item.mArgs = in.readString();
            item.setStartParam(in.readString());
            // mDownloadBaseFolder is parcelled and printed, but getDownloadPath takes its base
            // directories from PathConfig instead.
            item.setDownloadBaseFolder(in.readString());
            item.setCleanUserData(in.readByte() != 0);
            item.setDisplayActivation(in.readByte() != 0);
            item.setParam1(in.readString());
            item.setCreateShortcut(in.readByte() != 0);
            item.setWifiDownload(in.readByte() != 0);
            item.setStartBgService(in.readByte() != 0);
            item.setParam2(in.readString());
            item.setOperationAfterInstall(in.readString());
            item.setBtnType(in.readString());
            item.setActivity(in.readString());
            item.setHasNoBroadcastFlag(in.readByte() != 0);
            item.setHasHeadSpaceFlag(in.readByte() != 0);
            return item;
        }

        public DownloadItem[] createArray(int size)
        {
            return new DownloadItem[size];
        }
    };
    /**
     * Plain values filled by setters or by readItem. Only getDownloadPath and setName do more than
     * store or return them.
     */
    private String mActivity;
    private String mArgs;
    private Bitmap mBgPicBitmap;
    private String mBgPicFileName;
    private boolean mBgPicDownloadSucceeded;
    private String mCertDialogPromptArgs;
    private boolean mCertDialogNeedPrompt;
    private String mContentDescription;
    private boolean mCleanUserData;
    private boolean mCreateShortcut;
    private boolean mDataInner;
    private boolean mDisplayActivation;
    private String mDownloadBaseFolder;
    private String mDestination;
    /**
     * The expected file MD5 as a string; this class only stores, prints and parcels it.
     */
    private String mFileMd5;
    private long mRemoteID;
    private String mFileName;
    private Bitmap mIconBitmap;
    private String mIconFileName;
    private boolean mIconDownloadSucceeded;
    private boolean mInstallFirst;
    private boolean mApkSelf;
    /**
     * The observer and push message live only in this object and are never written to a parcel.
     */
    private DownloadObserver mObserver;
    private DmpPushMsg mDmpPushMsg;
    private boolean mForceInstall;
    private String name;
    private boolean mNeedPrompt;
    private boolean mNeedReport;
    private boolean mOnlyBg;
    private String mParam1;
    private String mParam2;
    /**
     * position is filled only from a Parcel and is otherwise used only by toString and
     * writeToParcel.
     */
    private int position;
    private String mStartParam;
    private boolean mStartBgService;
    private String url;
    /**
     * Selects the path pattern in getDownloadPath. Values other than 1, 2, 5 and 6 fall back to a
     * path built from the URL.
     */
    private int type;
    private boolean mDisplayNotification;
    private Notification mNotification;
    private String operationafterinstall;
    private String btntype;
    private boolean hasnobroadcastflag;
    private boolean hasheadspaceflag;

    /**
     * Defaults: display notification, need prompt, need report and install first start true. Every
     * other flag starts false, and strings, bitmaps and numbers keep Java defaults of null and 0.
     */
    public DownloadItem() {
        super();
        this.mDisplayNotification = true;
        this.mIconDownloadSucceeded = false;
        this.mNeedPrompt = true;
        this.mNeedReport = true;
        this.mApkSelf = false;
        this.mDataInner = false;
        this.mBgPicDownloadSucceeded = false;
        this.mForceInstall = false;
        this.mInstallFirst = true;
        this.mOnlyBg = false;
        this.mCertDialogNeedPrompt = false;
        this.mCleanUserData = false;
        this.mDisplayActivation = false;
        this.mCreateShortcut = false;
        this.mWifiDownload = false;
        this.mStartBgService = false;
        this.hasnobroadcastflag = false;
        this.hasheadspaceflag = false;
    }
    /**
     * Declared after the constructor but, like every instance field, it exists before the
     * constructor body runs, which then sets it false.
     */
    private boolean mWifiDownload;

    /**
     * Returns 0 because no file descriptors are flagged among the parcelled contents.
     */
    public int describeContents() {
        return 0;
    }

    public String getActivity() {
        return this.mActivity;
    }

    public String getBgPicFileName() {
        return this.mBgPicFileName;
    }

    public String getBtnType() {
        return this.btntype;
    }

    public String getCertDialogPromptArgs() {
        return this.mCertDialogPromptArgs;
    }

    public String getContentDescription() {
        return this.mContentDescription;
    }

    public String getDestination() {
        return this.mDestination;
    }

    public String getDownloadPath() {
        // Starts empty, but every branch of the switch replaces it.
        String path = "";
        // The numbered types build a path from the name and end in .tmp. For example, type 1 with
        // name app gives FORCE_INSTALL_DOWNLOAD_APK_PATH + app.patch.tmp, and type 5 gives
        // app.zip.tmp. A null name is concatenated as the text null.
        switch (this.type) {
        case 5:
            path = PathConfig.FORCE_INSTALL_DOWNLOAD_APK_PATH + this.name + ".zip";
            path += ".tmp";
            break;
        
        case 1:
            path = PathConfig.FORCE_INSTALL_DOWNLOAD_APK_PATH + this.name + ".patch";
            path += ".tmp";
            break;
        case 2:
            // Types 2 and 6 use the file name rather than the item name and differ only in base
            // directory. A null file name likewise becomes the text null in the path.
            path = PathConfig.FORCE_INSTALL_DOWNLOAD_APK_PATH + this.getFileName();
            path += ".tmp";
            break;
        case 6:
            // Type 6 files go under PathConfig.cfgFileDir rather than the APK download directory.
            path = PathConfig.cfgFileDir + this.getFileName();
            path += ".tmp";
            break;
        default:
            // Any other type uses the string HashUtils.md5Hex returns for the URL as the file name
            // and, unlike the numbered cases, adds no .tmp suffix.
            path = PathConfig.FORCE_INSTALL_DOWNLOAD_APK_PATH + HashUtils.md5Hex(url);
            break;
        }
        return path;
    }

    public String getFileMd5() {
        return this.mFileMd5;
    }

    public String getFileName() {
        return this.mFileName;
    }

    public Bitmap getBgPicBitmap() {
        return this.mBgPicBitmap;
    }

    public Bitmap getIconBitmap() {
        return this.mIconBitmap;
    }

    public String getIconFileName() {
        return this.mIconFileName;
    }

    public String getName() {
        return this.name;
    }

    public boolean getNeedReport() {
        return this.mNeedReport;
    }

    public DownloadObserver getObserver() {
        return this.mObserver;
    }

    public String getOperationAfterInstall() {
        return this.operationafterinstall;
    }

    public String getParam1() {
        return this.mParam1;
    }

    public DmpPushMsg getPushMsg() {
        return this.mDmpPushMsg;
    }

    public long getRemoteId() {
        return this.mRemoteID;
    }

    public String getStartParam() {
        return this.mStartParam;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isApkSelf() {
        return this.mApkSelf;
    }

    public boolean isBgPicDownloadSucceeded() {
        return this.mBgPicDownloadSucceeded;
    }

    public boolean isCertDialogNeedPrompt() {
        return this.mCertDialogNeedPrompt;
    }

    public boolean isCleanUserData() {
        return this.mCleanUserData;
    }

    public boolean isCreateShortcut() {
        return this.mCreateShortcut;
    }

    public boolean isDataInner() {
        return this.mDataInner;
    }

    public boolean isDisplayActivation() {
        return this.mDisplayActivation;
    }

    public boolean isDisplayNotification() {
        return this.mDisplayNotification;
    }

    public boolean isForceInstall() {
        return this.mForceInstall;
    }

    public boolean isHasHeadSpaceFlag() {
        return this.hasheadspaceflag;
    }

    public boolean isHasNoBroadcastFlag() {
        return this.hasnobroadcastflag;
    }

    public boolean isInstallFirst() {
        return this.mInstallFirst;
    }

    public boolean isNeedPrompt() {
        return this.mNeedPrompt;
    }

    public boolean isWifiDownload() {
        return this.mWifiDownload;
    }

    public void setBgPicBitmap(final Bitmap mbgpicbitmap) {
        this.mBgPicBitmap = mbgpicbitmap;
    }

    public void setBgPicDownloadSucceeded(final boolean mbgpicdownloadsucceeded) {
        this.mBgPicDownloadSucceeded = mbgpicdownloadsucceeded;
    }

    public void setBgPicFileName(final String mbgpicfilename) {
        this.mBgPicFileName = mbgpicfilename;
    }

    public boolean isIconDownloadSucceeded() {
        return this.mIconDownloadSucceeded;
    }

    public void setActivity(final String mactivity) {
        this.mActivity = mactivity;
    }

    public void setApkSelf(final boolean mapkself) {
        this.mApkSelf = mapkself;
    }

    public void setBtnType(final String btntype) {
        this.btntype = btntype;
    }

    public void setCertDialogNeedPrompt(final boolean mcertdialogneedprompt) {
        this.mCertDialogNeedPrompt = mcertdialogneedprompt;
    }

    public void setCertDialogPromptArgs(final String mcertdialogpromptargs) {
        this.mCertDialogPromptArgs = mcertdialogpromptargs;
    }

    public void setCleanUserData(final boolean mcleanuserdata) {
        this.mCleanUserData = mcleanuserdata;
    }

    public void setContentDescription(final String mcontentdescription) {
        this.mContentDescription = mcontentdescription;
    }

    public void setCreateShortcut(final boolean mcreateshortcut) {
        this.mCreateShortcut = mcreateshortcut;
    }

    public void setDataInner(final boolean mdatainner) {
        this.mDataInner = mdatainner;
    }

    public void setDestination(final String mdestination) {
        this.mDestination = mdestination;
    }

    public void setDisplayActivation(final boolean mdisplayactivation) {
        this.mDisplayActivation = mdisplayactivation;
    }

    public void setDisplayNotification(final boolean mdisplaynotification) {
        this.mDisplayNotification = mdisplaynotification;
    }

    public void setDownloadBaseFolder(final String mdownloadbasefolder) {
        this.mDownloadBaseFolder = mdownloadbasefolder;
    }

    public void setFileMd5(final String mmd5) {
        this.mFileMd5 = mmd5;
    }

    public void setFileName(final String mfilename) {
        this.mFileName = mfilename;
    }

    public void setForceInstall(final boolean mforceinstall) {
        this.mForceInstall = mforceinstall;
    }

    public void setHasHeadSpaceFlag(final boolean hasheadspaceflag) {
        this.hasheadspaceflag = hasheadspaceflag;
    }

    public void setHasNoBroadcastFlag(final boolean hasnobroadcastflag) {
        this.hasnobroadcastflag = hasnobroadcastflag;
    }

    public void setIconBitmap(final Bitmap miconbitmap) {
        this.mIconBitmap = miconbitmap;
    }

    public void setIconDownloadSucceeded(final boolean miconsucceed) {
        this.mIconDownloadSucceeded = miconsucceed;
    }

    public void setIconFileName(final String miconfilename) {
        this.mIconFileName = miconfilename;
    }

    public void setInstallFirst(final boolean mInstallFirst) {
        this.mInstallFirst = mInstallFirst;
    }

    public void setName(final String mname) {
        // Turns the name into bytes in the platform default charset and decodes them as UTF-8. The
        // stored string therefore equals the input when the default charset is UTF-8. A null
        // argument throws NullPointerException from getBytes, which this catch does not handle. On
        // UnsupportedEncodingException the previous name stays.
        try {
            this.name = new String(mname.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setNeedPrompt(final boolean mneedprompt) {
        this.mNeedPrompt = mneedprompt;
    }

    public void setNeedReport(final boolean mneedreport) {
        this.mNeedReport = mneedreport;
    }

    public void setObserver(final DownloadObserver mobserver) {
        this.mObserver = mobserver;
    }

    public void setOnlyBg(final boolean monlybg) {
        this.mOnlyBg = monlybg;
    }

    public void setOperationAfterInstall(final String mOperationAfterInstall) {
        this.operationafterinstall = mOperationAfterInstall;
    }

    public void setParam1(final String mparam1) {
        this.mParam1 = mparam1;
    }

    public void setParam2(final String mparam2) {
        this.mParam2 = mparam2;
    }

    public void setPushMsg(final DmpPushMsg dmpPushMsg) {
        this.mDmpPushMsg = dmpPushMsg;
    }

    public void setRemoteId(final long mid) {
        this.mRemoteID = mid;
    }

    public void setStartBgService(final boolean mstartbgservice) {
        this.mStartBgService = mstartbgservice;
    }

    public void setStartParam(final String mstartparam) {
        this.mStartParam = mstartparam;
    }

    public void setType(final int mtype) {
        this.type = mtype;
    }

    public void setUrl(final String mUrl) {
        this.url = mUrl;
    }

    public void setWifiDownload(final boolean mwifi) {
        this.mWifiDownload = mwifi;
    }

    /**
     * Lists every field, including the observer and push message that are never parcelled.
     * Bitmaps, the notification and other objects print through their own toString, and null
     * fields print as null.
     */
    public String toString() {
        return "DownloadItem{" + "type=" + this.type + ", name=\'" + this.name + '\'' + ", url=\'" + this.url
                + '\'' + ", position=" + this.position + ", remoteID=" + this.mRemoteID
                + ", mContentDescription=\'" + this.mContentDescription + '\'' + ", mIconBitmap="
                + this.mIconBitmap + ", mIsDisplayNotification=" + this.mDisplayNotification + ", mFileName=\'"
                + this.mFileName + '\'' + ", mDmpPushMsg=" + this.mDmpPushMsg + ", mIconFileName=\'"
                + this.mIconFileName + '\'' + ", mIconDownloadSucceed=" + this.mIconDownloadSucceeded
                + ", mNotification=" + this.mNotification + ", mNeedPrompt=" + this.mNeedPrompt
                + ", mObserver="
                + this.mObserver + ", mNeedReport=" + this.mNeedReport + ", mApkSelf="
                + this.mApkSelf + ", mFileMd5=\'"
                + this.mFileMd5 + '\'' + ", mDataInner=" + this.mDataInner + ", mBgPicDownloadSucceed="
                + this.mBgPicDownloadSucceeded + ", mBgPicFileName=\'" + this.mBgPicFileName + '\''
                + ", mBgPicBitmap="
                + this.mBgPicBitmap + ", mForceInstall=" + this.mForceInstall + ", mDestination=\'"
                + this.mDestination + '\'' + ", mInstallFirst=" + this.mInstallFirst + ", mOnlyBg="
                + this.mOnlyBg + ", mCertDialogPromptArgs=\'" + this.mCertDialogPromptArgs + '\''
                + ", mCertDialogNeedPrompt=" + this.mCertDialogNeedPrompt + ", mArgs=\'" + this.mArgs
                + '\'' + ", mStartparam=\'"
                + this.mStartParam + '\'' + ", mDownloadBaseFolder=\'" + this.mDownloadBaseFolder
                + '\'' +
                ", mCleanUserdata=" + this.mCleanUserData + ", mDisplayActivation="
                + this.mDisplayActivation
                + ", mParam1=\'" + this.mParam1 + '\'' + ", mCreateShortcut=" + this.mCreateShortcut
                + ", mWifiDownload="
                + this.mWifiDownload + ", mStartBgService=" + this.mStartBgService + ", mParam2=\'"
                + this.mParam2 + '\'' + ", operationafterinstall=\'"
                + this.operationafterinstall + '\'' + ", btntype=\'" + this.btntype
                + '\'' + ", mAcitivity=\'" + this.mActivity + '\'' + ", hasnobroadcastflag="
                + this.hasnobroadcastflag + ", hasheadspaceflag=" + this.hasheadspaceflag + '}';
    }

    /**
     * The write order here and the read order in CREATOR.readItem must match field for field, so a
     * new field goes at the same position in both. Booleans go out as one byte each, 1 or 0. The
     * bitmaps and the notification are written as nested Parcelables with the same flags n.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.type);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeInt(this.position);
        parcel.writeLong(this.mRemoteID);
        parcel.writeString(this.mContentDescription);
        parcel.writeParcelable(this.mIconBitmap, n);
        parcel.writeByte((byte) (this.mDisplayNotification ? 1 : 0));
        parcel.writeString(this.mFileName);
        parcel.writeString(this.mIconFileName);
        parcel.writeByte((byte) (this.mIconDownloadSucceeded ? 1 : 0));
        parcel.writeParcelable(this.mNotification, n);
        parcel.writeByte((byte) (this.mNeedPrompt ? 1 : 0));
        parcel.writeByte((byte) (this.mNeedReport ? 1 : 0));
        parcel.writeByte((byte) (this.mApkSelf ? 1 : 0));
        parcel.writeString(this.mFileMd5);
        parcel.writeByte((byte) (this.mDataInner ? 1 : 0));
        parcel.writeByte((byte) (this.mBgPicDownloadSucceeded ? 1 : 0));
        parcel.writeString(this.mBgPicFileName);
        parcel.writeParcelable(this.mBgPicBitmap, n);
        parcel.writeByte((byte) (this.mForceInstall ? 1 : 0));
        parcel.writeString(this.mDestination);
        parcel.writeByte((byte) (this.mInstallFirst ? 1 : 0));
        parcel.writeByte((byte) (this.mOnlyBg ? 1 : 0));
        parcel.writeString(this.mCertDialogPromptArgs);
        parcel.writeByte((byte) (this.mCertDialogNeedPrompt ? 1 : 0));
        parcel.writeString(this.mArgs);
        parcel.writeString(this.mStartParam);
        parcel.writeString(this.mDownloadBaseFolder);
        parcel.writeByte((byte) (this.mCleanUserData ? 1 : 0));
        parcel.writeByte((byte) (this.mDisplayActivation ? 1 : 0));
        parcel.writeString(this.mParam1);
        parcel.writeByte((byte) (this.mCreateShortcut ? 1 : 0));
        parcel.writeByte((byte) (this.mWifiDownload ? 1 : 0));
        parcel.writeByte((byte) (this.mStartBgService ? 1 : 0));
        parcel.writeString(this.mParam2);
        parcel.writeString(this.operationafterinstall);
        parcel.writeString(this.btntype);
        parcel.writeString(this.mActivity);
        parcel.writeByte((byte) (this.hasnobroadcastflag ? 1 : 0));
        parcel.writeByte((byte) (this.hasheadspaceflag ? 1 : 0));
    }
}
