package com.zalrelor.uac.android.api;

/**
 * An error of the account SDK, by its code (2: the call failed with an exception; others: the server's rcode).
 */
public class ErrInfo {
    private final int code;

    public ErrInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ErrInfo(" + code + ")";
    }
}
