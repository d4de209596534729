package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

import java.io.IOException;

/**
 * Error and result values of the account SDK. Return codes read by CPAccountManager:
 * 0 = OK, -2 = cancel, anything else = error.
 */
public class ErrorInfoProvider {
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = -1;
    public static final int CODE_CANCEL = -2;
    public static final int CODE_LAST_STEP = -3;
    public static final int CODE_SKIP = -4;

    private static final ErrorInfoProvider INSTANCE = new ErrorInfoProvider();

    private ErrorInfoProvider() {
    }

    public static ErrorInfoProvider getInstance() {
        return INSTANCE;
    }

    public CPErrInfo getEmptyServiceInfoError() {
        return new CPErrInfo("10001", "服务信息为空");
    }

    public CPErrInfo getFrequentCallError() {
        return new CPErrInfo("10002", "调用过于频繁，请稍后再试");
    }

    public CPErrInfo getUnknownError() {
        return new CPErrInfo("10003", "未知错误");
    }

    public CPErrInfo emptyAuthCode() {
        return new CPErrInfo("10004", "授权码为空");
    }

    public CPErrInfo fromThrowable(Throwable throwable) {
        if (throwable instanceof IOException) {
            return new CPErrInfo("10005", "网络异常，请检查网络后重试");
        }
        return new CPErrInfo("10003", throwable == null ? "未知错误" : String.valueOf(throwable.getMessage()));
    }

    public CPErrInfo fromErrorMessage(String errCode, String errMsg) {
        return new CPErrInfo(errCode, errMsg);
    }

    public ResultInfo getOkInfo() {
        return new ResultInfo(CODE_OK, "success", "");
    }

    public ResultInfo getCancelInfo() {
        return new ResultInfo(CODE_CANCEL, "cancel", "");
    }

    public ResultInfo getLastStepInfo() {
        return new ResultInfo(CODE_LAST_STEP, "last step", "");
    }

    public ResultInfo getSkipInfo() {
        return new ResultInfo(CODE_SKIP, "skip", "");
    }
}
