/*
 * Wraps android.util.Log so each message is filtered by one process-wide level and prefixed with
 * the tag, the calling method's name and its line number. The level is fixed once in the static
 * initializer: VERBOSE while isDebug is true, otherwise the logLevel entry read through
 * FileUtils.readProperties, falling back to NONE. Each public logger compares that level with its
 * own before building the message, and createLog then reads the caller's frame from a fresh stack
 * trace.
 */
package com.zendalia.base.utils;

import android.util.Log;

public class LogUtils {

    public static final String LOG_FILE_NAME_PATTERN = "yyyy-MM-dd";

    private static final String TAG = "LogUtils";

    private static final String TEMPLATE1 = "[%s.%s(L:%d)]%s";

    private static final String LOG_LEVEL = "logLevel";

    public final static String DEBUG_INFO = "debugInfo";

    /**
     * Read only by the static initializer, so changing it at runtime does not alter the level.
     */
    public static boolean isDebug = true;

    /**
     * Declaration order is the verbosity order, NONE ordinal 0 up to VERBOSE 5, and the log
     * methods rely on compareTo over these ordinals.
     */
    enum LogLevel {
        NONE("LEVEL_NONE"),
        ERROR("LEVEL_ERROR"),
        WARN("LEVEL_WARN"),
        INFO("LEVEL_INFO"),
        DEBUG("LEVEL_DEBUG"),
        VERBOSE("LEVEL_VERBOSE");

        private final String levelName;

        private LogLevel(String levelName) {
            this.levelName = levelName;
        }

        public String getLevelName() {
            return levelName;
        }

        /**
         * Returns the constant whose name string matches exactly, or null for an unknown or null
         * name; matching is case-sensitive.
         */
        public static LogLevel fromLevelName(String levelName) {
            LogLevel result = null;
            for (LogLevel level : LogLevel.values()) {
                if (level.getLevelName().equals(levelName)) {
                    result = level;
                }
            }
            return result;
        }
    }

    private static LogLevel mLogLevel;

    static {
        try {
            if (!isDebug) {
                mLogLevel = LogLevel.NONE;
                // mLogLevel is already non-null here because readProperties may itself call
                // LogUtils.w, which compares against it.
                String level = FileUtils.readProperties(LOG_LEVEL, LogLevel.NONE.getLevelName());
                LogLevel parsed = LogLevel.fromLevelName(level);
                mLogLevel = parsed != null ? parsed : LogLevel.NONE;
            } else {
                mLogLevel = LogLevel.VERBOSE;
            }
        } catch (Exception e) {
            mLogLevel = LogLevel.NONE;
            e.printStackTrace();
        }
    }

    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        // A call logs only when the configured level is at least as verbose; with WARN configured,
        // WARN.compareTo(VERBOSE) is negative, so v is dropped while w and e pass.
        if (mLogLevel.compareTo(LogLevel.VERBOSE) >= 0) {
            String log = createLog(LogLevel.VERBOSE, new Throwable().getStackTrace(), tag, msg);
            Log.v(tag, log);
        }
    }

    public static void d(String tag, String msg) {
        if (mLogLevel.compareTo(LogLevel.DEBUG) >= 0) {
            String log = createLog(LogLevel.DEBUG, new Throwable().getStackTrace(), tag, msg);
            Log.d(tag, log);
        }
    }

    public static void i(String tag, String msg) {
        if (mLogLevel.compareTo(LogLevel.INFO) >= 0) {
            String log = createLog(LogLevel.INFO, new Throwable().getStackTrace(), tag, msg);
            Log.i(tag, log);
        }
    }

    public static void w(String tag, String msg) {
        if (mLogLevel.compareTo(LogLevel.WARN) >= 0) {
            String log = createLog(LogLevel.WARN, new Throwable().getStackTrace(), tag, msg);
            Log.w(tag, log);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (mLogLevel.compareTo(LogLevel.WARN) >= 0) {
            // The throwable's frames and message become the message body.
            String msg = creatThrowableInfo(tr);
            String log = createLog(LogLevel.WARN, new Throwable().getStackTrace(), tag, msg);
            Log.w(tag, log);
        }

    }

    public static void e(String tag, String msg) {
        if (mLogLevel.compareTo(LogLevel.ERROR) >= 0) {
            String log = createLog(LogLevel.ERROR, new Throwable().getStackTrace(), tag, msg);
            Log.e(tag, log);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (mLogLevel.compareTo(LogLevel.ERROR) >= 0) {
            String msg = creatThrowableInfo(tr);
            String log = createLog(LogLevel.ERROR, new Throwable().getStackTrace(), tag, msg);
            Log.e(tag, log);
        }
    }

    /**
     * Lists tr's frames, then its message after "causeBy:", then the frames of the direct cause
     * only; deeper causes and the cause's message are left out.
     */
    private static String creatThrowableInfo(Throwable tr) {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] traces = tr.getStackTrace();
        for (StackTraceElement traceElement : traces) {
            sb.append(traceElement.toString() + "\n");
        }

        sb.append("\ncauseBy:" + tr.getMessage() + "\n");
        Throwable cause = tr.getCause();
        if (cause != null) {
            traces = cause.getStackTrace();
            for (StackTraceElement traceElement : traces) {
                sb.append(traceElement.toString() + "\n");
            }
        }
        return sb.toString();
    }

    private static synchronized String createLog(LogLevel logLevel, StackTraceElement[] traces, String tag, String msg) {

        String log = String.format(TEMPLATE1, tag, traces[1].getMethodName(), traces[1].getLineNumber(), msg);
        return log;
    }
}
