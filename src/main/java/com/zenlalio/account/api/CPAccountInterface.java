package com.zenlalio.account.api;

import android.content.Intent;

/**
 * What a host can ask of the account SDK for one activity.
 */
public interface CPAccountInterface {
    void onCPActivityResult(int requestCode, int resultCode, Intent data);

    void getMallServiceToken(CPOnResultListener onResultListener);

    void getServiceToken(CPOnResultListener onResultListener);

    boolean setCPUserForLocal();

    boolean setCPUserForSystem();

    boolean isUserForSystem();

    boolean isUserForLocal();

    boolean clearCacheAllToken();

    boolean clearCacheSystemToken();

    boolean clearCacheLocalToken();

    CPUserInfo getCPUserInfo(String serviceToken);

    void loginOut(CPOnLoginOutListener onLoginOutListener);
}
