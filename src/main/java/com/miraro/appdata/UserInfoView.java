package com.miraro.appdata;

import com.zenlalio.account.api.CPUserInfo;

public interface UserInfoView {
    void onUserInfoLoaded(CPUserInfo userInfo);

    void onUserInfoError(String errorCode, String errorMessage);

    void onTokenInvalid();
}
