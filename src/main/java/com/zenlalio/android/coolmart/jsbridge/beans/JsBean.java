/*
 * Base for objects sent to JavaScript; each subclass produces its own JSON.
 */
package com.zenlalio.android.coolmart.jsbridge.beans;

public abstract class JsBean {
    /**
     * 将对象转成json
     * @return json
     */
    public abstract String toJson();
}
