/*
 * Holds one authorization record for an app, made up of its package name, signature digest,
 * version code, a code string and creation and update times, and moves it between components
 * through Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so a field that is added or moved must change in both places. CREATOR is what the
 * framework calls to rebuild instances. id has no setter, so outside a Parcel it stays 0.
 */
package com.zenlalio.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationCode implements Parcelable {

    private int id;
    private String packageName;
    private String signatureMD5;
    private int appVersionCode;
    private String authorCode;
    private String createTime;
    private String updateTime;

    /**
     * The no-argument constructor leaves the strings null and the ints 0, ready to be filled
     * through the setters.
     */
    public AuthorizationCode() {
    }

    /**
     * A field read out of order takes the bytes meant for its neighbour, and reading a string
     * where an int was written corrupts every field after it.
     */
    protected AuthorizationCode(Parcel in) {
        id = in.readInt();
        packageName = in.readString();
        signatureMD5 = in.readString();
        appVersionCode = in.readInt();
        authorCode = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
    }

    public static final Creator<AuthorizationCode> CREATOR = new Creator<AuthorizationCode>() {
        @Override
        public AuthorizationCode createFromParcel(Parcel in) {
            return new AuthorizationCode(in);
        }

        @Override
        public AuthorizationCode[] newArray(int size) {
            // Used by Parcel when it reads an array of this type; the slots start out null.
            return new AuthorizationCode[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignatureMD5() {
        return signatureMD5;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAuthorCode() {
        return authorCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAuthorCode(String authorCode) {
        this.authorCode = authorCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignatureMD5(String signatureMD5) {
        this.signatureMD5 = signatureMD5;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(packageName);
        dest.writeString(signatureMD5);
        dest.writeInt(appVersionCode);
        dest.writeString(authorCode);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

    @Override
    public String toString() {
        // Null strings print as the word null inside quotes, for example packageName='null'.
        return "AuthorizationCode{" +
                "id=" + id +
                ", packageName='" + packageName + '\'' +
                ", signatureMD5='" + signatureMD5 + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", authorCode='" + authorCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
