package com.miraro.appdata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.AppDetailBean;
import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;

/**
 * Base of the three advertising dialogs (details, permissions, agreement): "loading" until the page's
 * presenter delivers the app, then the dialog's text for it; closing it tells the listener.
 */
public abstract class AdvertisingDialog extends DialogFragment implements AdvertisingView {
    private DialogActionListener.Listener listener;
    private String bdMeta;
    private AlertDialog dialog;

    public void setListener(DialogActionListener.Listener listener) {
        this.listener = listener;
    }

    public void setBdMeta(String bdMeta) {
        this.bdMeta = bdMeta;
    }

    abstract int titleRes();

    abstract CharSequence describe(AppBeanNew app);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleRes())
                .setMessage(getString(R.string.advertising_loading))
                .setPositiveButton(R.string.dialog_confirm, null)
                .create();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void requestAppDetail() {
    }

    @Override
    public void onDetailLoaded(DetailBeanNew detailBean) {
        if (dialog != null) {
            dialog.setTitle(detailBean.getApp().getAppName() + " · " + getString(titleRes()));
            dialog.setMessage(describe(detailBean.getApp()));
        }
    }

    @Override
    public void onAppDetailLoaded(AppDetailBean detailBean) {
    }

    @Override
    public void onLoadFailed() {
        showErrorMessage();
    }

    @Override
    public void showErrorMessage() {
        if (dialog != null) {
            dialog.setMessage(getString(R.string.advertising_load_error));
        }
    }

    @Override
    public void showErrorView(int code, String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showMessage(String message) {
        showErrorView(0, message);
    }
}
