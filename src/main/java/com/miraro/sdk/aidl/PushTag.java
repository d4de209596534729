package com.miraro.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A tag an app gives its client on the push server (PushMainService.bindTags). */
public class PushTag implements Parcelable {
    public static final Creator<PushTag> CREATOR = new Creator<PushTag>() {
        public PushTag createFromParcel(Parcel source) {
            return new PushTag(source.readString());
        }

        public PushTag[] newArray(int size) {
            return new PushTag[size];
        }
    };

    private final String name;

    public PushTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
