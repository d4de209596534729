/*
 * Base type for payloads, each of which must serialize itself to JSON.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

public abstract class JsBean {
    public abstract String toJson();
}
