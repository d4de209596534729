package com.zenlalio.android.coolmart.coolpush;

import com.miraro.appdata.UpdateChecker;
import com.zenlalio.android.coolmart.manage.ScanService;

/**
 * Runs the nightly update check (action check_update, sent by UpdateCheckJobService) off the main
 * thread, then stops.
 */
public class CoolMartService extends ScanService {
    public static final String ACTION_CHECK_UPDATE = "com.zenlalio.android.coolmart.coolpush.CoolMartService.action.check_update";

    @Override
    protected String action() {
        return ACTION_CHECK_UPDATE;
    }

    @Override
    protected void work() {
        UpdateChecker.getInstance().checkNow();
    }
}
