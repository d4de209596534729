package com.miraro.appdata;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.AppDetailBean;
import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;

/**
 * Base of the three advertising dialogs (details, permissions, agreement): "loading" until the page's
 * presenter delivers the app, then the dialog's text for it; closing it tells the listener. The text is the
 * fragment's own view, so the page sees the dialog as visible once it is on screen.
 */
public abstract class AdvertisingDialog extends DialogFragment implements AdvertisingView {
    private DialogActionListener.Listener listener;
    private String bdMeta;
    private TextView message;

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
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(titleRes());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        message = new TextView(inflater.getContext());
        message.setPadding(48, 24, 48, 48);
        message.setText(R.string.advertising_loading);
        return message;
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
        if (message != null && getDialog() != null) {
            getDialog().setTitle(detailBean.getApp().getAppName() + " · " + getString(titleRes()));
            message.setText(describe(detailBean.getApp()));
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
        if (message != null) {
            message.setText(R.string.advertising_load_error);
        }
    }

    @Override
    public void showErrorView(int code, String message) {
        if (this.message != null) {
            this.message.setText(message);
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
