/*
 * Carries a user's phone number, id and service token, and is Parcelable so it can travel in
 * Intents and Bundles. writeToParcel and the Parcel constructor must use the same field order
 * (userTel, coolId, serviceToken); changing one without the other mixes up the values.
 */
package com.zenlalio.account.api;

import android.os.Parcel;
import android.os.Parcelable;

public class CPServiceInfo implements Parcelable {
    private String userTel;
    private String coolId;
    private String serviceToken;

    public CPServiceInfo() {
        super();
    }

    /**
     * Unparcelled values are not masked again; they are whatever setUserTel stored before writing.
     */
    protected CPServiceInfo(Parcel in) {
        userTel = in.readString();
        coolId = in.readString();
        serviceToken = in.readString();
    }

    public static final Creator<CPServiceInfo> CREATOR = new Creator<CPServiceInfo>() {
        @Override
        public CPServiceInfo createFromParcel(Parcel in) {
            return new CPServiceInfo(in);
        }

        @Override
        public CPServiceInfo[] newArray(int size) {
            return new CPServiceInfo[size];
        }
    };

    public String getUserTel() {
        return userTel;
    }

    public String getCoolId() {
        return coolId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    /**
     * Masks an 11-character number before storing it by replacing indices 3 to 6, so "12345678901"
     * becomes "123****8901". Other lengths are stored unchanged. userTel must not be null, because
     * length() is called on it first.
     */
    public void setUserTel(String userTel) {
        if (userTel.length() == 11) {
            StringBuilder sb = new StringBuilder(userTel);
            //手机号中间四位替换为****
            sb.replace(3, 7, "****");
            userTel = sb.toString();
        }
        this.userTel = userTel;
    }

    public void setCoolId(String coolId) {
        this.coolId = coolId;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    @Override
    public String toString() {
        return "CPServiceInfo{" +
                "userTel='" + userTel + '\'' +
                ", coolId='" + coolId + '\'' +
                ", serviceToken='" + serviceToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userTel);
        dest.writeString(coolId);
        dest.writeString(serviceToken);
    }
}
