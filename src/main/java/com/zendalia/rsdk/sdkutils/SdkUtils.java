package com.zendalia.rsdk.sdkutils;

import java.security.MessageDigest;

public class SdkUtils {
    /** The host's app key: the secret that signs each report. */
    public static String SECRET = "";

    /** Hex MD5 of the text followed by the secret. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + SECRET).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
