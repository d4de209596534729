/*
 * Callbacks for a service-token request: a CPServiceInfo on success, an error, or a user cancel.
 */
package com.zenlalio.account.api;

public interface CPOnResultListener {

    /**
     * 登录成功
     */
    void onResult(CPServiceInfo info);

    /**
     * 登录出现错误
     * @param info：返回的错误信息
     */
    void onError(CPErrInfo info);

    /**
     * 用户点击了返回键
     */
    void onCancel();

}
