/*
 * Mutable error pair that keeps its defaults, -1 and UNKNOW_ERROR, until they are overwritten;
 * toString gives, for example, errorcode = 5;errorMessage = bad.
 */
package com.zendalia.rsdk.report.raw.inner;

/**
 * 错误信息的实现类
 */
public class ErrorInfo
{
    
    /**
     * 错误码
     */
    public int    errorCode    = -1;
    
    /**
     * 错误消息
     */
    public String errorMessage = "UNKNOW_ERROR";
    
    /**
     * 获得错误信息的字符串
     * 
     * @return 错误信息
     */
    public String toString()
    {
        return "errorcode = " + errorCode + ";errorMessage = " + errorMessage;
    }
}
