package com.miraro.appdata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A titled message with a confirm button (and, if configured, a cancel button).
 */
public class TipsDialog extends DialogFragment {
    private final TipsDialogConfig config;
    private String message;

    public TipsDialog(TipsDialogConfig config) {
        this.config = config;
        this.message = config.content;
    }

    public void setMessage(String message) {
        this.message = message;
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).setMessage(message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(config.cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(config.title)
                .setMessage(message)
                .setPositiveButton(config.btnContent, null);
        if (config.showCancel && !TextUtils.isEmpty(config.cancelContent)) {
            builder.setNegativeButton(config.cancelContent, null);
        }
        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }
}
