package com.miraro.appdata;

import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.utils.LogUtils;

/**
 * Checked by every account screen: the SDK must have been initialised by the host.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";

    public static void init() {
        if (CPAccountConfig.getInstance().getApplication() == null) {
            LogUtils.info(TAG, "init: CPAccountConfig.init(Application) has not been called");
        }
    }
}
