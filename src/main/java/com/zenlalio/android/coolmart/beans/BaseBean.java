/*
 * Response envelope that adds result, msg and an untyped content payload to the fields of
 * NewBaseBean.
 */
package com.zenlalio.android.coolmart.beans;

public class BaseBean extends NewBaseBean{
    /**
     * Starts at -1, so a response that never sets result cannot be mistaken for 0.
     */
    private int result = -1;

    /**
     * Untyped, so callers must cast or convert the payload themselves.
     */
    private Object content;
    private String msg = null;

    public Object getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Also prints the fields inherited from NewBaseBean: success, time, errCode, errMessage,
     * requestId and data.
     */
    @Override
    public String toString() {
        return "BaseBean{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", time=" + time +
                ", errCode='" + errCode + '\'' +
                ", errMessage='" + errMessage + '\'' +
                ", requestId='" + requestId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", content='" + content + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
