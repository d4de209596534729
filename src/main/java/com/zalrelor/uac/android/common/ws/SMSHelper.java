package com.zalrelor.uac.android.common.ws;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/** The device's phone number, which a one-step activation registers. */
public class SMSHelper {
    private final Context context;

    private SMSHelper(Context context) {
        this.context = context;
    }

    public static SMSHelper get(Context context) {
        return new SMSHelper(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
