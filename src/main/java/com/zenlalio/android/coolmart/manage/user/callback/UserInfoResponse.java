/*
 * Parcelable wrapper around an IUserInfoCallback binder, so the callback can travel in an Intent
 * extra and be called from the activity that receives it. Only the binder is written to the
 * parcel. Stub.asInterface turns it back into the local object when in the same process, or into a
 * proxy otherwise. Each notify method catches and prints any exception from the call, so a failing
 * remote callback never reaches the caller.
 */
package com.zenlalio.android.coolmart.manage.user.callback;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.miraro.appdata.IUserInfoCallback;
import com.zenlalio.account.api.CPUserInfo;

public class UserInfoResponse implements Parcelable {
    private final IUserInfoCallback service;

    public UserInfoResponse(IUserInfoCallback service) {
        this.service = service;
    }

    public void notifyCancel() {
        try {
            service.onCancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyError(String errorCode, String errorMsg) {
        try {
            service.onError(errorCode, errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the user into a Bundle under six string keys. A null userInfo throws inside the
     * try, so onSuccess is not called and only a stack trace is printed.
     */
    public void notifySuccess(CPUserInfo userInfo) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("avatarUrl", userInfo.getAvatarUrl());
            bundle.putString("birthday", userInfo.getBirthday());
            bundle.putString("email", userInfo.getEmail());
            bundle.putString("gender", userInfo.getGender());
            bundle.putString("nickName", userInfo.getNickName());
            bundle.putString("phone", userInfo.getPhone());
            service.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds just the binder; the Parcel constructor reads exactly that one value
        // back.
        out.writeStrongBinder(service.asBinder());
    }

    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse(in);
        }

        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    public UserInfoResponse(Parcel in) {
        service = IUserInfoCallback.Stub.asInterface(in.readStrongBinder());
    }
}
