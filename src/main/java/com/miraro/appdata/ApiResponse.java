package com.miraro.appdata;

/**
 * The store servers' envelope {"result":0,"message":"...","content":...}; result 0 is success.
 */
public class ApiResponse<T> {
    private int result = -1;
    private String message;
    private T content;

    public boolean isSuccess() {
        return result == 0;
    }

    public String getCode() {
        return String.valueOf(result);
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }

    /**
     * Drops the content once the caller is done with the answer.
     */
    public void close() {
        content = null;
    }

    @Override
    public String toString() {
        return "ApiResponse{result=" + result + ", message=" + message + ", content=" + content + "}";
    }
}
