package com.tencent.assistant.silentinstall;

/** What the check of an install found, and so which dialog InstallUninstallDialogManager shows. */
public enum DIALOG_DEALWITH_TYPE {
    HAS_INSTALLED, SPACE_NOT_ENOUGH, BROKEN, ROM_UNSUPPORT, DIFF_SIGNATURE
}
