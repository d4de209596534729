package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;

/**
 * The floating menu of an app's title bar; it keeps the app it stands for (apk, app id, package),
 * its listener and whether the user is a cared-for one.
 */
public class AppdetailFloatingDialog extends Dialog {
    private IOnFloatViewListener listener;
    private boolean userCare;
    long apkId;
    long appId;
    String packageName;

    public AppdetailFloatingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setFloatViewListener(IOnFloatViewListener listener) {
        this.listener = listener;
    }

    public void setUserCare(boolean userCare) {
        this.userCare = userCare;
    }

    public void updateAppInfo(long apkId, long appId, String packageName) {
        this.apkId = apkId;
        this.appId = appId;
        this.packageName = packageName;
    }

    /** Told of the menu's choices. */
    public interface IOnFloatViewListener {
    }
}
