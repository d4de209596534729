package com.miraro.appdata;

import android.text.TextUtils;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

/**
 * The permissions an app asks for, group by group.
 */
public class AppPermissionsDialog extends AdvertisingDialog {

    public static AppPermissionsDialog newInstance() {
        return new AppPermissionsDialog();
    }

    @Override
    int titleRes() {
        return R.string.mc_installapp_permission;
    }

    @Override
    CharSequence describe(AppBeanNew app) {
        if (app.getPermissions() == null || app.getPermissions().isEmpty()) {
            return getString(R.string.advertising_no_permission);
        }
        StringBuilder text = new StringBuilder();
        for (PermissionCnBean bean : app.getPermissions()) {
            text.append(bean.getPermissionTitle()).append('\n');
            if (bean.getPermissionInfo() != null) {
                text.append(TextUtils.join("\n", bean.getPermissionInfo())).append('\n');
            }
            text.append('\n');
        }
        return text.toString().trim();
    }
}
