package com.tencent.assistant.activity;

import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.manager.SelfUpdateManager;

/** The About page's "version too old" dialog: its button checks for the newer version. */
class LowVersionDialogListener extends DialogInfo2 {
    private final AboutActivity activity;

    LowVersionDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SelfUpdateManager.getInstance().startCheck(true);
    }
}
