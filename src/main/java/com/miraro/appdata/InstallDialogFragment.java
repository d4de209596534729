package com.miraro.appdata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;

/**
 * The install-intercept dialog: the system stopped an install of packageName from outside the store;
 * the user can open the app's page in the store to install it from there, or close. Either way the
 * listener hears onDismiss.
 */
public class InstallDialogFragment extends DialogFragment {
    private OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public static InstallDialogFragment newInstance(String packageName, String title, String message,
                                                    String bdMeta, OnDismissListener listener) {
        InstallDialogFragment fragment = new InstallDialogFragment();
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("bdMeta", bdMeta);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(R.string.install_intercept_go_store, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
                        intent.putExtra("packageName", args.getString("packageName"));
                        intent.putExtra("bdMeta", args.getString("bdMeta"));
                        intent.putExtra("from", "installIntercept");
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.install_intercept_close, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
