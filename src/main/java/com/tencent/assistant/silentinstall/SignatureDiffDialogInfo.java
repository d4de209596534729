package com.tencent.assistant.silentinstall;

/** The installed app has another signature: "uninstall" removes it and installs the package. */
class SignatureDiffDialogInfo extends CheckDialogInfo {
    SignatureDiffDialogInfo(InstallUninstallDialogManager manager) {
        super(manager);
    }

    @Override
    public void onRightBtnClick() {
        manager.installSilently(task);
        finish(true);
    }
}
