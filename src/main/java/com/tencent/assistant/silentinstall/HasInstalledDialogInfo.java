package com.tencent.assistant.silentinstall;

/** The app is installed in the same or a higher version: "continue installing" goes on. */
class HasInstalledDialogInfo extends CheckDialogInfo {
    HasInstalledDialogInfo(InstallUninstallDialogManager manager) {
        super(manager);
    }
}
