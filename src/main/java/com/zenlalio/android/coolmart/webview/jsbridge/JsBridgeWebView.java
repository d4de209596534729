/*
 * A WebView that creates a JsBridgeNativeImpl around itself in each constructor and delegates
 * handler registration and release to that bridge. Other code reaches the bridge through
 * getJsBridgeNative.
 */
package com.zenlalio.android.coolmart.webview.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.miraro.appdata.JsBridgeNative;
import com.miraro.appdata.JsBridgeNativeImpl;
import com.miraro.appdata.JsBridgeView;
import com.zenlalio.android.coolmart.jsbridge.JsResponseCallback;

public class JsBridgeWebView extends WebView implements JsBridgeView {
    private Context context;
    private JsBridgeNativeImpl jsBridge;

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Both constructors call this, so jsBridge is set before any handler can be registered.
     */
    public void init(Context context) {
        this.context = context;
        this.jsBridge = new JsBridgeNativeImpl(this);
    }

    @Override
    public void registerHandler(String name, JsResponseCallback handler) {
        this.jsBridge.registerHandler(name, handler);
    }

    @Override
    public void release() {
        // Releases only the bridge; the WebView itself is not destroyed here.
        this.jsBridge.release();
    }

    public JsBridgeNative getJsBridgeNative() {
        return this.jsBridge;
    }
}
