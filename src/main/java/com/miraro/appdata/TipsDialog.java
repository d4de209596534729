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
    private TipsDialogConfig config;
    private String message;

    /** The framework's constructor when it restores the dialog; its texts come from the saved state. */
    public TipsDialog() {
    }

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
        if (config == null) {
            config = (TipsDialogConfig) savedInstanceState.getSerializable("config");
            message = savedInstanceState.getString("message");
        }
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("config", config);
        outState.putString("message", message);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }
}
