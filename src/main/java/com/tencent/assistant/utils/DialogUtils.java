package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.DialogInfo3;
import com.tencent.assistant.component.OneButtonDialogView;

/** Shows the legacy store's dialogs over the current screen. */
public class DialogUtils {

    /** The one-button dialog (OneButtonDialogView); null when no screen is shown. */
    public static Dialog show1BtnDialog(final DialogInfo2 info) {
        Activity activity = AstApp.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        OneButtonDialogView view = new OneButtonDialogView(activity);
        view.updateContent(!TextUtils.isEmpty(info.title), info.title, info.content);
        view.setPositiveButton(info.confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                info.onConfirm();
            }
        });
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                info.onCancel();
            }
        });
        dialog.show();
        if (activity instanceof com.tencent.assistant.activity.BaseActivity) {
            ((com.tencent.assistant.activity.BaseActivity) activity).setDialog(dialog);
        }
        return dialog;
    }

    /** The two-button dialog; null when no screen is shown. */
    public static Dialog show2BtnDialog(final DialogInfo3 info) {
        Activity activity = AstApp.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.content)
                .setCancelable(info.cancelable)
                .setNegativeButton(info.leftButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        info.onLeftBtnClick();
                    }
                })
                .setPositiveButton(info.rightButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        info.onRightBtnClick();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        info.onCancell();
                    }
                })
                .create();
        dialog.show();
        if (activity instanceof com.tencent.assistant.activity.BaseActivity) {
            ((com.tencent.assistant.activity.BaseActivity) activity).setDialog(dialog);
        }
        return dialog;
    }
}
