package com.zalrelor.uac.android.common.util;

/** Checks of the real-name form: a Chinese name, and a resident ID number with its check digit. */
public class ValidUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isRealNameValid(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]{1,15}(·[\\u4e00-\\u9fa5]{1,15})*")
                && name.length() >= 2;
    }

    public static boolean isIdCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECKS.charAt(sum % 11);
    }
}
