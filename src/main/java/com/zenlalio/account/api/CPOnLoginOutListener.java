/*
 * Callbacks for a logout: success, or an error such as not being logged in.
 */
package com.zenlalio.account.api;

public interface CPOnLoginOutListener {

    /**
     * 退出登录成功
     */
    void onLoginOutSuccess();

    /**
     * 登录出现错误（未登录的错误）
     */
    void onError(CPErrInfo error);
}
