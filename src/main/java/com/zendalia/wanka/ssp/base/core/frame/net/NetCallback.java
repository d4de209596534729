/*
 * Network request callback: handle takes the result and may throw, onError gets a message and
 * code, and onComplete signals the end.
 */
package com.zendalia.wanka.ssp.base.core.frame.net;

import com.zendalia.wanka.ssp.base.core.frame.net.result.NetResult;

/**
 * 网络请求回调接口
 */
interface NetCallback {

    /**
     * 处理返回结果
     *
     * @param result 返回结果
     */
    void handle(NetResult result) throws Exception;

    void onError(String msg, int code);

    void onComplete();

}
