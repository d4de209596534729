package com.zalrelor.uac.android.common.provider;

/** A store that holds only the device's refresh ticket: it has no app tickets. */
public abstract class BasicProvider implements Provider {
    @Override
    public String getTKT(String appId) {
        return null;
    }
}
