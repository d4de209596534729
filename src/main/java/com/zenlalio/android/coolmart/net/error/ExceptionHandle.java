package com.zenlalio.android.coolmart.net.error;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns what a request threw into a ResponseThrowable with a code and a message for the user.
 */
public class ExceptionHandle {
    public static final int ERROR_UNKNOWN = 1000;
    public static final int ERROR_PARSE = 1001;
    public static final int ERROR_NETWORK = 1002;
    public static final int ERROR_TIMEOUT = 1003;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, ERROR_TIMEOUT, "网络连接超时，请稍后重试");
        }
        if (e instanceof UnknownHostException || e instanceof IOException) {
            return new ResponseThrowable(e, ERROR_NETWORK, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException) {
            return new ResponseThrowable(e, ERROR_PARSE, "数据解析错误");
        }
        return new ResponseThrowable(e, ERROR_UNKNOWN, "未知错误");
    }

    public static class ResponseThrowable extends Exception {
        public final int code;

        public ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
