package com.zenlalio.android.coolmart.jsbridge;

public interface JsBridgeView {
    void onBridgeReady();

    /**
     * 处理url
     *
     * @param url url.
     */
    boolean handleUrl(String url);

    /**
     * 回调js的方法
     *
     * @param jsParam
     */
    void callJs(String jsParam);

    /**
     * @param message sendMessage
     */
    void sendMessage(String message);
}
