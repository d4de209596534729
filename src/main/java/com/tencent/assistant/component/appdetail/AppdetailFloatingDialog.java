package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenlalio.android.coolmart.R;

/**
 * The floating menu of an app's title bar; it keeps the app it stands for (apk, app id, package),
 * its listener and whether the user is a cared-for one. Its entries (share, comment) go to the listener and close it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appdetail_floating_dialog);
        findViewById(R.id.float_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        });
        findViewById(R.id.float_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onComment();
                }
            }
        });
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

    /** Told of the menu's choices (the detail screen hands them to its download bar's listener). */
    public interface IOnFloatViewListener {
        void onShare();

        void onComment();
    }
}
