/*
 * Unchecked exception for JSON parsing failures, with message, message-and-cause and cause-only
 * constructors.
 */
package com.miraro.google.gson;

public class JsonParseException extends RuntimeException {
    public static final long serialVersionUID = -4086729973971783390L;

    public JsonParseException(String msg) {
        super(msg);
    }

    public JsonParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
