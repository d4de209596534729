package com.zalrelor.uac.android.common.util;

public class GameAssistUtils {
    /** 0: the real-name dialog may not be skipped (no cancel button). */
    public static int isSkipRnaDialog = 0;
}
