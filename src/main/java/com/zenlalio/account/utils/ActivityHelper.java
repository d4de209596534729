package com.zenlalio.account.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.zenlalio.account.api.CPAccountConfig;

/**
 * Intents into the system account app com.zenlalio.android.account.
 */
public class ActivityHelper {
    private static final String ACCOUNT_PACKAGE = "com.zenlalio.android.account";
    private static final String AUTH_ACTIVITY = "com.zalrelor.uac.android.newview.author.CPAuthorizationActivity";
    private static final ActivityHelper INSTANCE = new ActivityHelper();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public Intent createAuthActIntent(Bundle bundle) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(ACCOUNT_PACKAGE, AUTH_ACTIVITY));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 账号应用已安装且带有授权界面
     */
    public boolean isAccountAppSatisfy() {
        try {
            PackageInfo info = CPAccountConfig.getInstance().getApplication().getPackageManager()
                    .getPackageInfo(ACCOUNT_PACKAGE, 0);
            return info != null && createAuthActIntent(new Bundle())
                    .resolveActivity(CPAccountConfig.getInstance().getApplication().getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
