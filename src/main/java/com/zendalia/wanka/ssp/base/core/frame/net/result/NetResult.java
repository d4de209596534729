package com.zendalia.wanka.ssp.base.core.frame.net.result;

/**
 * HTTP reply of a net task: status code and body text.
 */
public class NetResult {
    private final int code;
    private final String body;

    public NetResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
