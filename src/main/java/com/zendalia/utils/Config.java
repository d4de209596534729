package com.zendalia.utils;

/** The data SDK's own error codes for failures that have no server error body. */
public class Config {
    public static final int LOCAL_ERROR_CODE_NETWORK_ERROR = -1;
    public static final String LOCAL_ERROR_MSG_NETWORK_ERROR = "网络错误";
    public static final int LOCAL_ERROR_CODE_DATA_PARSE_ERROR = -2;
    public static final String LOCAL_ERROR_MSG_DATA_PARSE_ERROR = "数据解析错误";
}
