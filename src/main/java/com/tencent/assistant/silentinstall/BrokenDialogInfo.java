package com.tencent.assistant.silentinstall;

/** The package is broken: "download again" is the caller's to do (result true). */
class BrokenDialogInfo extends CheckDialogInfo {
    BrokenDialogInfo(InstallUninstallDialogManager manager) {
        super(manager);
    }
}
