package com.miraro.appdata;

import com.zenlalio.android.coolmart.jsbridge.JsBridgeView;
import com.zenlalio.android.coolmart.jsbridge.JsResponseCallback;

/**
 * 本地一侧的 JS 桥：处理页面发来的 cool_js_call_client/ 请求并回调页面
 */
public interface JsBridgeNative extends JsBridgeView {

    void registerHandler(String name, JsResponseCallback handler);

    void release();
}
