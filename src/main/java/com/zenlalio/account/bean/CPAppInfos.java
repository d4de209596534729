/*
 * Carries an app's package name, signature MD5, version name and version code, and moves them
 * through Parcel. writeToParcel writes three strings and then an int, and the Parcel constructor
 * reads them back in the same order, so changing either side alone shifts every later field.
 * CREATOR rebuilds instances from a Parcel for the framework.
 */
package com.zenlalio.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开发者应用服务包名 data
 *
 */
public class CPAppInfos implements Parcelable {

    public CPAppInfos() {

    }

    /**
     * Public, unlike the protected Parcel constructor in AuthorizationCode, so callers can also
     * build an instance straight from a Parcel that is positioned at these fields.
     */
    public CPAppInfos(Parcel in) {
        this.packageName = in.readString();
        this.appsignatureMD5 = in.readString();
        this.appVersionName = in.readString();
        this.appVersionCode = in.readInt();
    }

    public static final Creator<CPAppInfos> CREATOR = new Creator<CPAppInfos>() {
        @Override
        public CPAppInfos createFromParcel(Parcel parcel) {
            return new CPAppInfos(parcel);
        }

        @Override
        public CPAppInfos[] newArray(int i) {
            // Used by Parcel to size an array of this type before filling it; the slots start out
            // null.
            return new CPAppInfos[i];
        }
    };

    //包名
    private String packageName;
    //签名md5
    private String appsignatureMD5;
    //版本名称
    private String appVersionName;
    //版本号
    private int appVersionCode;

    public String getPackageName() {
        return packageName;
    }

    public String getAppsignatureMD5() {
        return appsignatureMD5;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppsignatureMD5(String appsignatureMD5) {
        this.appsignatureMD5 = appsignatureMD5;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.packageName);
        parcel.writeString(this.appsignatureMD5);
        parcel.writeString(this.appVersionName);
        parcel.writeInt(this.appVersionCode);
    }

    @Override
    public String toString() {
        // Fields left unset print as 'null' for strings and 0 for appVersionCode.
        return "CPAppInfos{" +
                "packageName='" + packageName + '\'' +
                ", appsignatureMD5='" + appsignatureMD5 + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                '}';
    }
}
