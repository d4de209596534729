package com.miraro.appdata;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

/**
 * An app's details: developer, version, size, update date and its introduction.
 */
public class AppDetailsDialog extends AdvertisingDialog {

    public static AppDetailsDialog newInstance() {
        return new AppDetailsDialog();
    }

    @Override
    int titleRes() {
        return R.string.advertising_details_title;
    }

    @Override
    CharSequence describe(AppBeanNew app) {
        return getString(R.string.advertising_details_text, nonNull(app.getDeveloper()), nonNull(app.getVersionName()),
                nonNull(app.getApkSizeDesc()), nonNull(app.getReleaseTime())) + "\n\n" + nonNull(app.getBrief());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
