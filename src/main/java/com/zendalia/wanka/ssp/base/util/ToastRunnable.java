package com.zendalia.wanka.ssp.base.util;

import android.widget.Toast;

/**
 * Shows one short toast on the main thread (SdkContext.showToast).
 */
class ToastRunnable implements Runnable {
    final String text;

    ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(SdkContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
