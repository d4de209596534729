package com.zenlalio.android.coolmart.jsbridge;

import com.zenlalio.android.coolmart.jsbridge.beans.JsBean;

/**
 * Completion callback for a bridge call; errorCode 0 matches ClientParam.REQUEST_OK.
 */
public interface JsCallback {
    /**
     * 回调方法
     *
     * @param errorCode      错误码 0 正常
     */
    void onCallback(int errorCode, JsBean rtnMsg);
}
