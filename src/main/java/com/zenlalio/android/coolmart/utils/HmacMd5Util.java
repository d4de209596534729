/*
 * Computes HMAC-MD5 over data with a key string that is turned into bytes by
 * Base64Codec.decodeIgnoringWhitespace, then renders the digest as lowercase hex through
 * byteToHex.
 */
package com.zenlalio.android.coolmart.utils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacMd5Util {

    private static final String[] hexChars = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * Maps a signed byte to two lowercase hex digits by first shifting negatives into 0..255; for
     * example -1 becomes 255, giving indexes 15 and 15 and so "ff", while 10 gives "0a".
     */
    private static String byteToHex(byte b) {

        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexChars[d1] + hexChars[d2];
    }

    public static byte[] hexToBytes(String data) throws Exception {
        byte[] bs = Base64Codec.decodeIgnoringWhitespace(data);

        return bs;
    }

    /**
     * Any failure, including a key string the decoder rejects, is printed and yields null.
     */
    public static byte[] hmacMd5(byte[] value, String key) {
        byte[] rawHmac = null;
        try {
            SecretKey key2 = new SecretKeySpec(hexToBytes(key), "HmacMD5");
            Mac mac = Mac.getInstance(key2.getAlgorithm());
            mac.init(key2);
            rawHmac = mac.doFinal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawHmac;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    public static String hmacMd5Hex(String data, String key) {

        // Null or empty data returns null; otherwise the data is encoded with the platform default
        // charset.
        if (data != null && !data.equals(""))
            return bytesToHex(hmacMd5(data.getBytes(), key));
        else
            return null;
    }
}
