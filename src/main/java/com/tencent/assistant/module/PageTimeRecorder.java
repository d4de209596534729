package com.tencent.assistant.module;

/** When the home page began to open, for the time its first screen takes. */
public class PageTimeRecorder {
    private static long startTime;

    public static void setStartTime(long time) {
        startTime = time;
    }
}
