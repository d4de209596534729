package com.miraro.appdata;

import com.zenlalio.android.coolmart.jsbridge.JsResponseCallback;

/**
 * 承载 JS 桥的 WebView：按名称注册处理方法，页面关闭时释放
 */
public interface JsBridgeView {

    void registerHandler(String name, JsResponseCallback handler);

    void release();
}
