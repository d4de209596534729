/*
 * Filters and forwards Android log messages by a threshold level read once, at class load, from
 * the "logLevel" property. If the read throws or names no known level, logging is off. Each public
 * method compares that threshold with its own level, then prefixes the message with the calling
 * method's name and line before passing it to android.util.Log.
 */
package com.zendalia.wanka.utils;

import android.util.Log;

public class LogUtils {

    private static LogLevel currentLevel = LogLevel.NONE;
    private static StringBuilder buffer = new StringBuilder();

    static {
        try {
            // Set first so that an exception thrown while reading the property still leaves
            // logging disabled.
            currentLevel = LogLevel.NONE;
            currentLevel = LogLevel.fromName(com.zendalia.base.utils.FileUtils.readProperties("logLevel", LogLevel.NONE.getName()));
            if (currentLevel == null) {
                currentLevel = LogLevel.NONE;
            }
        } catch (Exception e) {
            currentLevel = LogLevel.NONE;
            e.printStackTrace();
        }

    }

    private static synchronized String formatMessage(LogLevel level, StackTraceElement[] stackTrace, String tag, String msg) {
        final String logMessage = String.format("[%s.%s(L:%d)]%s",
                tag, stackTrace[1].getMethodName(), stackTrace[1].getLineNumber(), msg);

        return logMessage;
    }

    public static void debug(String tag, String msg) {
        // Passes only when the threshold sits at or after DEBUG in declaration order, so only a
        // DEBUG or VERBOSE threshold emits debug output.
        if (currentLevel.compareTo(LogLevel.DEBUG) >= 0) {
            final StackTraceElement[] stackTrace =
                    new Throwable().getStackTrace();
            String logMsg = formatMessage(LogLevel.DEBUG, stackTrace, tag, msg);
            Log.d(tag, logMsg);
        }
    }

    public static void info(String tag, String msg) {
        if (currentLevel.compareTo(LogLevel.INFO) >= 0) {
            final StackTraceElement[] stackTrace =
                    new Throwable().getStackTrace();
            String logMsg = formatMessage(LogLevel.INFO, stackTrace, tag, msg);
            Log.i(tag, logMsg);
        }
    }

    public static void warn(String tag, String msg) {
        if (currentLevel.compareTo(LogLevel.WARN) >= 0) {
            final StackTraceElement[] stackTrace =
                    new Throwable().getStackTrace();
            String logMsg = formatMessage(LogLevel.WARN, stackTrace, tag, msg);
            Log.w(tag, logMsg);
        }
    }

    public static void error(String tag, String msg) {
        if (currentLevel.compareTo(LogLevel.ERROR) >= 0) {
            final StackTraceElement[] stackTrace =
                    new Throwable().getStackTrace();
            String logMsg = formatMessage(LogLevel.ERROR, stackTrace, tag, msg);
            Log.e(tag, logMsg);
        }

    }


    /**
     * Declaration order is the filter order: a threshold enables its own level and every level
     * declared before it, except NONE.
     */
    enum LogLevel {
        NONE("LEVEL_NONE"),
        ERROR("LEVEL_ERROR"),
        WARN("LEVEL_WARN"),
        INFO("LEVEL_INFO"),
        DEBUG("LEVEL_DEBUG"),
        VERBOSE("LEVEL_VERBOSE");

        LogLevel(String name) {
            this.name = name;
        }

        /**
         * Returns null when no level's name equals the argument, including a null argument.
         */
        public static LogLevel fromName(String name) {
            LogLevel target = null;
            for (LogLevel level : LogLevel.values()) {
                if (level.getName().equals(name)) {
                    target = level;
                }
            }
            return target;
        }

        public String getName() {
            return name;
        }

        private final String name;

    }
}
