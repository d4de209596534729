package com.miraro.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** The bytes the push connection has received and sent, as PushMainService.fillNetstat returns them. */
public class PushSdkNetstat implements Parcelable {
    public long inboundBytes;
    public long outboundBytes;

    public PushSdkNetstat() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(inboundBytes);
        dest.writeLong(outboundBytes);
    }

    public void readFromParcel(Parcel source) {
        inboundBytes = source.readLong();
        outboundBytes = source.readLong();
    }
}
