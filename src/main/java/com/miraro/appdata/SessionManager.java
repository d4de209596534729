package com.miraro.appdata;

import android.os.SystemClock;

import com.zenlalio.account.utils.LogUtils;

/**
 * State of the current sign-in session: whether the agreement was accepted and how long the
 * agreement and privacy pages were read.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";
    private static final SessionManager INSTANCE = new SessionManager();

    private boolean agreed;
    private long agreementStart;
    private long policyStart;
    private long agreementReadMillis;
    private long policyReadMillis;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void markAgreed() {
        agreed = true;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void onLoginSuccess() {
        LogUtils.info(TAG, "onLoginSuccess: agreed=" + agreed + " agreementRead=" + agreementReadMillis
                + " policyRead=" + policyReadMillis);
        agreed = false;
        agreementReadMillis = 0;
        policyReadMillis = 0;
    }

    public void startAgreement() {
        agreementStart = SystemClock.elapsedRealtime();
    }

    public void stopAgreement() {
        if (agreementStart != 0) {
            agreementReadMillis += SystemClock.elapsedRealtime() - agreementStart;
            agreementStart = 0;
        }
    }

    public void startPolicy() {
        policyStart = SystemClock.elapsedRealtime();
    }

    public void stopPolicy() {
        if (policyStart != 0) {
            policyReadMillis += SystemClock.elapsedRealtime() - policyStart;
            policyStart = 0;
        }
    }
}
