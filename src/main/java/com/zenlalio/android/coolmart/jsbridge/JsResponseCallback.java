/*
 * Handles one JS call's data string, replying through the given JsCallback.
 */
package com.zenlalio.android.coolmart.jsbridge;

public interface JsResponseCallback {
    void onResult(String data, JsCallback function);
}
