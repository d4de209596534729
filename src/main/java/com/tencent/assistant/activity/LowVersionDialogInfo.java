package com.tencent.assistant.activity;

import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.manager.SelfUpdateManager;

/** The home's "version too old" dialog: its button checks for the newer version. */
class LowVersionDialogInfo extends DialogInfo2 {
    private final MainActivity activity;

    LowVersionDialogInfo(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SelfUpdateManager.getInstance().startCheck(true);
    }
}
