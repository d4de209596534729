package com.miraro.util;

import android.util.Base64;

/** Base64 without line breaks, as the update server's requests carry it. */
public final class Base64Helper {

    public static byte[] encodeBase64(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
