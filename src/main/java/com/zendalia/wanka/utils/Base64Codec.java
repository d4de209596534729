package com.zendalia.wanka.utils;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

    private static final byte[] ALPHABET =
            {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
                    'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
                    'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
                    'x',
                    'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

    public static String encodeToString(byte[] in, String toCharset)
            throws UnsupportedEncodingException {
        // room for the encoded data, the line breaks and the padding
        byte out[] = new byte[(in.length * 4 / 3) + ((in.length * 4 / 3 / 76) + 3)];

        int outIndex = 0, currentLine = 0, inndex = 0;
        int outByteNum = in.length - (in.length % 3);
        for (; inndex < outByteNum; ) {
            out[outIndex++] = ALPHABET[(in[inndex] & 0Xff) >> 2];
            out[outIndex++] = ALPHABET[((in[inndex] & 3) << 4) | ((in[inndex + 1] & 0Xff) >> 4)];
            out[outIndex++] = ALPHABET[((in[inndex + 1] & 0Xf) << 2) | ((in[inndex + 2] & 0Xff) >> 6)];
            out[outIndex++] = ALPHABET[in[inndex + 2] & 0X3f];
            inndex += 3;
            if ((((outIndex - currentLine) % 76) == 0) && (outIndex != 0)) {
                out[outIndex++] = '\n';
                ++currentLine;
            }
        }
        // 编码剩余不足3个字节
        switch (in.length % 3) {
            case 0:
                break;
            case 1:
                out[outIndex++] = ALPHABET[(in[outByteNum] & 0Xff) >> 2];
                out[outIndex++] = ALPHABET[(in[outByteNum] & 3) << 4];
                out[outIndex++] = '=';
                out[outIndex++] = '=';
                break;
            case 2:
                out[outIndex++] = ALPHABET[(in[outByteNum] & 0Xff) >> 2];
                out[outIndex++] =
                        ALPHABET[((in[outByteNum] & 3) << 4)
                                | ((in[outByteNum + 1] & 0Xff) >> 4)];
                out[outIndex++] = ALPHABET[((in[outByteNum + 1] & 0Xf) << 2)];
                out[outIndex++] = '=';
                break;
        }
        return (toCharset == null) ? new String(out, 0, outIndex) : new String(out,
                0, outIndex, toCharset);
    }

    /**
     * Decodes base64 data, skipping whitespace. Returns null on an invalid character.
     */
    public static byte[] decode(byte[] b64) {
        return decodeWithLength(b64, b64.length);
    }

    public static byte[] decodeWithLength(byte[] b64, int length) {
        byte[] buf64 = {};
        byte bte;
        int padLength = length / 4 * 3;
        if (0 != padLength) {
            buf64 = new byte[padLength];
        } else {
            return new byte[0];
        }
        // strip trailing whitespace and count the '=' padding characters
        int padCount = 0;
        for (bte = b64[length - 1]; bte == '\n' || bte == '\r' || bte == ' '
                || bte == '\u0009' || bte == '='; bte = b64[length - 1]) {
            if (bte == '=') {
                ++padCount;
            }
            --length;
        }
        int bas64index = 0;
        int outIndex = 0;
        int int24bits = 0;
        for (int i = 0; i < length; ++i) {
            bte = b64[i];
            // 忽略变量之间的空格
            if (bte == '\n' || bte == '\r' || bte == ' ' || bte == '\u0009') {
                continue;
            }

            // A-Z
            if (bte >= 65 && bte <= 90) {
                bte -= 65;
            }

            // a-z
            else if (bte >= 97 && bte <= 122) {
                bte -= 71;
            }

            // 0-9
            else if (bte >= 48 && bte <= 57) {
                bte = (byte) (bte + 4);
            }

            // '+'->62
            else if (bte == '+') {
                bte = 62;
            }

            // '/'->63
            else if (bte == '/') {
                bte = 63;
            }
            // 不合法的base64编码
            else {
                return null;
            }
            int24bits = (bte) | (int24bits << 6);
            if (bas64index % 4 == 3) {
                buf64[outIndex++] = (byte) ((int24bits & 0Xff0000) >> 16);
                buf64[outIndex++] = (byte) ((int24bits & 0Xff00) >> 8);
                buf64[outIndex++] = (byte) ((int24bits & 0X00ff));
            }
            bas64index++;
        }
        if (padCount > 0) {
            int24bits <<= padCount * 6;
            buf64[outIndex++] = (byte) ((int24bits & 0Xff0000) >> 16);
            if (padCount == 1) {
                buf64[outIndex++] = (byte) ((int24bits & 0Xff00) >> 8);
            }
        }

        byte[] result = new byte[outIndex];
        System.arraycopy(buf64, 0, result, 0, outIndex);
        return result;
    }

    public static String encode(byte[] target) throws UnsupportedEncodingException {
        return encodeToString(target, null);
    }

}
