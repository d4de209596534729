/*
 * Mutable pair of an error code and its message, both strings, handed to onError callbacks after
 * ErrorInfoProvider builds it.
 */
package com.zenlalio.account.api;

public class CPErrInfo {

    private String errorCode;//错误代码
    private String errorMessage;//错误信息

    public CPErrInfo(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getCode() {
        return errorCode;
    }

    public String getMsg() {
        return errorMessage;
    }

    public void setCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Prints the code unquoted and the message in quotes.
     */
    @Override
    public String toString() {
        return "ErrInfo{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
