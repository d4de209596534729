package com.zenlalio.android.app.update.dlpkg.utils;

import com.zenlalio.android.coolmart.utils.Md5Util;

import java.nio.charset.StandardCharsets;

/** MD5 of a text as lower-case hex, used to name a download after its URL. */
public final class HashUtils {

    private HashUtils() {
    }

    public static String md5Hex(String text) {
        return Md5Util.toMd5(String.valueOf(text).getBytes(StandardCharsets.UTF_8), false);
    }
}
