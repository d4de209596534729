package com.zenlalio.android.coolmart.utils;

/**
 * This class provides the ability to encode and decode bytes using Base64
 * encoding.
 *
 */
public final class Base64Codec {
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * The index is the 6-bit value: A-Z are 0-25, a-z 26-51, 0-9 52-61, then + and /.
     */
    private static char encodeTable[];

    private static byte decodeTable[];

    static {
        int index = 0;

        encodeTable = new char[64];

        for (int i = 'A'; i <= 'Z'; i++) {
            encodeTable[index++] = (char) i;
        }

        for (int i = 'a'; i <= 'z'; i++) {
            encodeTable[index++] = (char) i;
        }

        for (int i = '0'; i <= '9'; i++) {
            encodeTable[index++] = (char) i;
        }

        encodeTable[index++] = '+';
        encodeTable[index++] = '/';

        // Covers char codes 0-127. -1 marks characters outside the alphabet, '=' included.
        decodeTable = new byte[128];

        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }

        for (int i = 0; i < 64; i++) {
            decodeTable[encodeTable[i]] = (byte) i;
        }
    }

    /**
     * <p>
     * Base64 encodes a string.
     * </p>
     * 
     * <p>
     * The string is converted to bytes using the default encoding first.
     * </p>
     * 
     * @param str The string to encode.
     * @return The encoded result.
     */
    public static String encodeToString(String str) {
        // Uses the platform default charset both ways, so text round-trips through decodeToString
        // only under the same default.
        return new String(encodeToChars(str.getBytes()));
    }

    /**
     * <p>
     * This method encodes a byte array into Base64 format.
     * </p>
     * 
     * @param in The byte array to encode.
     * @return The encoded result.
     */
    public static char[] encodeToChars(byte in[]) {
        return encodeChunk(in, 0, in.length);
    }

    /**
     * <p>
     * This method encodes a byte array into Base64 format.
     * </p>
     * 
     * @param in The byte array to encode
     * @param offset The index to start encoding at.
     * @param len The length of bytes to encode
     * @return A character array containing the Base64 encoded data
     */
    public static char[] encodeChunk(byte in[], int offset, int len) {
        // calculate the expected output length
        int expLen = (((len * 4) + 2) / 3);
        // Output is always padded to a multiple of 4, and expLen counts the data characters.
        // Example: 4 bytes give 8 chars with expLen 6, so the last two are '='. Empty input gives
        // an empty array.
        char out[] = new char[((len + 2) / 3) * 4];
        int ip = offset;
        int iEnd = offset + len;
        int op = 0;

        while (ip < iEnd) {
            int i0 = in[ip++] & 0xff;
            // Bytes past the end read as 0. The characters they would produce become '=' below.
            int i1 = ip < iEnd ? in[ip++] & 0xff : 0;
            int i2 = ip < iEnd ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[op++] = encodeTable[o0];
            out[op++] = encodeTable[o1];
            out[op] = op < expLen ? encodeTable[o2] : '=';
            op++;
            out[op] = op < expLen ? encodeTable[o3] : '=';
            op++;
        }

        return out;
    }

    /**
     * <p>
     * Base64 decodes a string and represents the result as a string.
     * </p>
     * 
     * <p>
     * The default encoding for the resulting string is used.
     * </p>
     * 
     * @param str The Base64 encoded string to decode.
     * @return string The decoded string
     */
    public static String decodeToString(String str) {
        byte output[] = decode(str);
        return new String(output);
    }

    /**
     * <p>
     * Same as decode(), except that spurious white space is ignored.
     * </p>
     * 
     * <p>
     * This is a bit slower than decode(), but useful if the exact spacing of
     * the input value is unknown.
     * </p>
     * 
     * @param str The string to decode.
     * @return The decoded result.
     */
    public static byte[] decodeIgnoringWhitespace(String str) {
        // Only space, CR, LF and tab are removed; any other stray character still makes
        // decodeChunk throw.
        char chars[] = new char[str.length()];
        int pos = 0;

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t') {
                continue;
            }
            chars[pos++] = ch;
        }
        return decodeChunk(chars, 0, pos);
    }

    /**
     * <p>
     * Base64 decodes a string.
     * </p>
     * 
     * @param str The string to decode.
     * @return The decoded result.
     */
    public static byte[] decode(String str) {
        return decodeChars(str.toCharArray());
    }

    /**
     * <p>
     * Base64 decodes an array of characters.
     * </p>
     * 
     * @param chars The characters to decode.
     * @return The decoded result.
     */
    public static byte[] decodeChars(char chars[]) {
        return decodeChunk(chars, 0, chars.length);
    }

    /**
     * <p>
     * Base64 decodes a chunk of characters.
     * </p>
     * 
     * @param chars The characters to decode.
     * @param offset The offset to start decoding at.
     * @param len The number of characters to decode.
     * @return The decoded result.
     */
    public static byte[] decodeChunk(char chars[], int offset, int len) {
        // The length check counts padding and runs before it is stripped. Empty input decodes to
        // an empty array.
        if ((len % 4) != 0) {
            throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
        }

        // strip the padded characters at the end of the string
        while ((len > 0) && chars[offset + len - 1] == '=') {
            len--;
        }

        byte out[] = new byte[(len * 3) / 4];
        int ip = offset;
        int iEnd = offset + len;
        int op = 0;

        while (ip < iEnd) {

            // After stripping, the last group may hold 2 or 3 characters, and missing ones decode
            // as 'A' (value 0). A lone leftover character makes i1 read the next '=', which
            // throws.
            int i0 = ip < iEnd ? chars[ip++] : 'A';
            int i1 = chars[ip++];
            int i2 = ip < iEnd ? chars[ip++] : 'A';
            int i3 = ip < iEnd ? chars[ip++] : 'A';

            // The range is checked before indexing the 128-entry table.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }

            int b0 = decodeTable[i0];
            int b1 = decodeTable[i1];
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }

            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;

            out[op++] = (byte) o0;
            // Bytes that come only from padding fall past out.length and are dropped.
            if (op < out.length) {
                out[op++] = (byte) o1;
            }
            if (op < out.length) {
                out[op++] = (byte) o2;
            }
        }

        return out;
    }
}
