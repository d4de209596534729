package com.tencent.assistant.silentinstall;

/** The system does not support the app: nothing to do but know it. */
class RomUnsupportDialogInfo extends RomDialogInfo {
    RomUnsupportDialogInfo(InstallUninstallDialogManager manager) {
        super(manager);
    }
}
