package com.tencent.assistant.silentinstall;

import com.tencent.assistant.DialogInfo2;

/** A one-button notice about an install task; its button or a cancel ends the wait (result false). */
class RomDialogInfo extends DialogInfo2 {
    final InstallUninstallDialogManager manager;
    TaskBean task;

    RomDialogInfo(InstallUninstallDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        manager.dialogHandled = false;
        manager.notifyWaiter();
    }

    @Override
    public void onCancel() {
        onConfirm();
    }
}
