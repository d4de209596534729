/*
 * Result envelope pairing a return code, -1 (error) until set, with a JsBean payload.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

public class ClientParam {
    public static final int REQUEST_OK = 0;
    public static final int REQUEST_CANCEL = -2;
    public static final int REQUEST_ERROR = -1;
    public int rtnCode = -1;
    public JsBean rtnMsg;
}
