package com.miraro.appdata;

/**
 * Styles of the account SDK's dialogs.
 */
public class AppStyles {
    public static final int DIALOG_STYLE = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
}
