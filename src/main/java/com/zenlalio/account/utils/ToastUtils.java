package com.zenlalio.account.utils;

import android.widget.Toast;

import com.zenlalio.account.api.CPAccountConfig;

/**
 * Short toasts on the host app.
 */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(CPAccountConfig.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(UIUtils.getString(resId));
    }
}
