package com.zenlalio.android.coolmart.utils;

import java.util.Locale;

/**
 * 文件大小的显示文本，如 "12.3M"、"850K"。
 */
public class FileSizeUtils {
    private static final String[] UNITS = {"B", "K", "M", "G"};

    /** digits 为小数位数。 */
    public static String format(long bytes, int digits) {
        double value = bytes < 0 ? 0 : bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + digits + "f", value) + UNITS[unit];
    }

    /** withDecimals 为 true 时保留两位小数，否则一位。 */
    public static String format(long bytes, boolean withDecimals) {
        return format(bytes, withDecimals ? 2 : 1);
    }

    public static String formatSize(long bytes, boolean withDecimals) {
        return format(bytes, withDecimals);
    }
}
