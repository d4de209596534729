package com.zenlalio.android.coolmart.jsbridge;

/** js通信 */
public interface JsBridge {
	/**
	 * 注册方法
	 *
	 * @param handlerName
	 * @param responseCallback
	 */
	void registerHandler(String handlerName,
                                JsResponseCallback responseCallback);

    void onDestroy();
}
