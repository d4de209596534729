package com.zendalia.wanka.ssp.base.util;

import android.net.Uri;
import android.text.TextUtils;

import com.zendalia.wanka.utils.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * File names for downloads, and the encryption of the ids sent to the ad server.
 */
public class FileNames {

    /**
     * Last path segment of the url, with ".apk" added when it has no extension; a url without one
     * gets the hash of the url.
     */
    public static String fileNameFromUrl(String url) {
        String name = null;
        try {
            name = Uri.parse(url.trim()).getLastPathSegment();
        } catch (Exception e) {
            Logger2.warnThrowable(e);
        }
        if (TextUtils.isEmpty(name)) {
            name = HashUtil.hash(url);
        }
        if (!name.contains(".")) {
            name = name + ".apk";
        }
        return name;
    }

    public static String getFileName(String url) {
        return fileNameFromUrl(url);
    }

    /**
     * AES of the text with the 16 character key, Base64 encoded.
     */
    public static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64Codec.encode(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
