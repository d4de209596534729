package com.miraro.appdata;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import com.zenlalio.android.coolmart.R;

/**
 * A title, a message and a confirm button, with a cancel button unless built with showCancel
 * false. A tap on either calls onButtonClick with which 1 (confirm) or 0 (cancel).
 */
public abstract class CommonDialog extends AlertDialog {

    public CommonDialog(Context context, String title, String message) {
        this(context, title, message, true);
    }

    public CommonDialog(Context context, String title, String message, boolean showCancel) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onButtonClick(CommonDialog.this, 1);
            }
        });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.download_pause_dialog_dismiss), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onButtonClick(CommonDialog.this, 0);
                }
            });
        }
    }

    public abstract void onButtonClick(CommonDialog dialog, int which);

    /**
     * Changes the confirm label; takes effect once the dialog is shown.
     */
    public void setConfirmText(String text) {
        Button button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setText(text);
        }
    }

    public void setCancelText(String text) {
        Button button = getButton(BUTTON_NEGATIVE);
        if (button != null) {
            button.setText(text);
        }
    }
}
