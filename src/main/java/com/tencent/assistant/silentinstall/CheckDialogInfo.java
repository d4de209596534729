package com.tencent.assistant.silentinstall;

import com.tencent.assistant.DialogInfo3;

/** A two-button dialog about an install task: the right button goes on (the manager's result true), the left or a cancel stops. */
class CheckDialogInfo extends DialogInfo3 {
    final InstallUninstallDialogManager manager;
    TaskBean task;

    CheckDialogInfo(InstallUninstallDialogManager manager) {
        this.manager = manager;
    }

    /** Ends the wait of handleDialogType with its result. */
    void finish(boolean handled) {
        manager.dialogHandled = handled;
        manager.notifyWaiter();
    }

    @Override
    public void onLeftBtnClick() {
        finish(false);
    }

    @Override
    public void onRightBtnClick() {
        finish(true);
    }

    @Override
    public void onCancell() {
        finish(false);
    }
}
