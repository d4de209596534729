package com.zenlalio.android.coolmart.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示框：标题、内容、确定/取消按钮。
 * type 1 为必须作答的提示（不能点外部或返回键关闭）。
 */
public class CommonDialogBuilder {
    private final Context context;
    private final boolean cancelable;
    private int type;
    private String title;
    private CharSequence message;
    private CharSequence subMessage;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public CommonDialogBuilder(Context context) {
        this(context, true);
    }

    public CommonDialogBuilder(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public CommonDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public CommonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** A second paragraph under the message (e.g. how to use a gift code). */
    public CommonDialogBuilder setSubMessage(CharSequence subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    public CommonDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(subMessage == null || subMessage.length() == 0 ? message
                        : new android.text.SpannableStringBuilder(message).append("\n\n").append(subMessage))
                .setCancelable(cancelable && type != 1);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable && type != 1);
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
