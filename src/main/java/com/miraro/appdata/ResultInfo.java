package com.miraro.appdata;

/**
 * Result handed back to the caller of an account screen (extras returnCode, returnMsg, errCode).
 */
public class ResultInfo {
    private final int returnCode;
    private final String returnMsg;
    private final String errCode;

    public ResultInfo(int returnCode, String returnMsg, String errCode) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
        this.errCode = errCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        return "ResultInfo{returnCode=" + returnCode + ", returnMsg='" + returnMsg + "', errCode='" + errCode + "'}";
    }
}
