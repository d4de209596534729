/*
 * Carries four app identity strings through an Android Parcel so an instance can be passed
 * wherever a Parcelable is accepted. writeToParcel and the CREATOR's readFromParcel must handle
 * the fields in the same order.
 */
package com.miraro.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可序列化的应用信息bean
 */
public class AppInfoBean implements Parcelable {

    private String appId;   // 应用ID
    private String appKey;
    private String appSecret;
    private String clientId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A Parcel stores values by position, not by name, so this order (appId, appKey,
        // appSecret, clientId) must match readFromParcel exactly; a swap on one side puts values
        // into the wrong fields without any error.
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.appSecret);
        dest.writeString(this.clientId);
    }

    /**
     * The raw Creator's Object-typed methods hand off to typed helpers: createFromParcel yields a
     * new AppInfoBean and newArray yields an array of nulls of the requested size.
     */
    public static final Creator<AppInfoBean> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

        public AppInfoBean readFromParcel(Parcel source) {

            AppInfoBean bean = new AppInfoBean();

            bean.appId = source.readString();
            bean.appKey = source.readString();
            bean.appSecret = source.readString();
            bean.clientId = source.readString();

            return bean;
        }

        public AppInfoBean[] newArrayOf(int size) {
            return new AppInfoBean[size];
        }
    };
}
