package com.zenlalio.account.api;

/**
 * CPAuthCodeApi calls these only while its activity is not finishing.
 */
public interface CPOnAuthCodeListener {

    /**
     * 登录成功
     * @param authCode：返回的授权码
     */
    void onResult(String authCode);

    /**
     * 登录出现错误
     * @param error：返回的错误信息
     */
    void onError(CPErrInfo error);

    /**
     * 通知客户端，用户点击了返回键：通知客户端取消登录
     */
    void onCancel();
}
