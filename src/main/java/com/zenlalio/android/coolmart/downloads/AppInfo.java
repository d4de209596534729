package com.zenlalio.android.coolmart.downloads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app as the download binder passes it: package, id, version, file and state.
 */
public class AppInfo implements Parcelable {
    public String packageName;
    public String packageId;
    public String title;
    public String downloadUrl;
    public String iconUrl;
    public int versionCode;
    public long size;
    public int status;

    public AppInfo() {
    }

    protected AppInfo(Parcel in) {
        packageName = in.readString();
        packageId = in.readString();
        title = in.readString();
        downloadUrl = in.readString();
        iconUrl = in.readString();
        versionCode = in.readInt();
        size = in.readLong();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(packageId);
        dest.writeString(title);
        dest.writeString(downloadUrl);
        dest.writeString(iconUrl);
        dest.writeInt(versionCode);
        dest.writeLong(size);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
