package com.zalrelor.uac.android.common.provider;

import com.zalrelor.uac.android.common.util.TextUtils;

/** An app's ticket. */
public class TKTEntity {
    /** A ticket is valid while the store holds one (the sign-in service revokes it on logout). */
    public static boolean valid(String tkt) {
        return !TextUtils.isEmpty(tkt);
    }
}
