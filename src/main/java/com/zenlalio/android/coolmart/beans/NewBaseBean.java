package com.zenlalio.android.coolmart.beans;

/**
 * The newer server envelope: success flag, server time, error code and message, request id and data.
 */
public class NewBaseBean {
    protected boolean success;
    protected long time;
    protected String errCode;
    protected String errMessage;
    protected String requestId;
    protected Object data;
}
