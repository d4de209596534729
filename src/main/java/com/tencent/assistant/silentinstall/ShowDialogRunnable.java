package com.tencent.assistant.silentinstall;

import com.tencent.assistant.DialogInfo;

/** Shows its dialog on the main thread (posted by DialogHandler). */
class ShowDialogRunnable implements Runnable {
    InstallUninstallDialogManager manager;
    DialogInfo dialogInfo;

    ShowDialogRunnable(InstallUninstallDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showDialog(dialogInfo);
    }
}
