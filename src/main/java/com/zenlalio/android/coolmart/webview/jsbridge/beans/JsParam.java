/*
 * Three plain strings: a registered function name, its data and a callback name.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

public class JsParam {
    public String registerJsFunName;
    public String data;
    public String callBackName;
}
