package com.zenlalio.account.utils;

import android.app.DialogFragment;
import android.app.FragmentManager;

import com.zenlalio.account.api.CPAccountConfig;

/**
 * Strings and colours of the host app, and showing framework dialog fragments.
 */
public class UIUtils {

    public static String getString(int resId) {
        return CPAccountConfig.getInstance().getApplication().getString(resId);
    }

    public static int getColor(int resId) {
        return CPAccountConfig.getInstance().getApplication().getResources().getColor(resId);
    }

    /**
     * 状态已保存时不显示，避免IllegalStateException
     */
    public static void showDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        if (fragmentManager == null || dialogFragment == null || dialogFragment.isAdded()
                || fragmentManager.isStateSaved()) {
            return;
        }
        dialogFragment.show(fragmentManager, tag);
    }
}
