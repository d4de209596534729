package com.miraro.appdata;

import android.text.TextUtils;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

/**
 * Where an app's privacy agreement is published.
 */
public class AppAgreementDialog extends AdvertisingDialog {

    public static AppAgreementDialog newInstance() {
        return new AppAgreementDialog();
    }

    @Override
    int titleRes() {
        return R.string.advertising_agreement_title;
    }

    @Override
    CharSequence describe(AppBeanNew app) {
        return TextUtils.isEmpty(app.getPrivacyAgreement())
                ? getString(R.string.advertising_no_agreement) : app.getPrivacyAgreement();
    }
}
