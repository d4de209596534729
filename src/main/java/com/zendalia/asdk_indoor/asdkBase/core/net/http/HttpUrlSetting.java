package com.zendalia.asdk_indoor.asdkBase.core.net.http;

/** The ad SDK's server addresses. */
public class HttpUrlSetting {
    public static final String HOST = "http://asdk.zendalia.example";
    /** The ad request; the parameters follow as a query. */
    public static final String LOAD_AD = HOST + "/asdk/ad";
    /** The error report; %s is the URL-encoded JSON of the report. */
    public static final String REPORT_ERO = HOST + "/asdk/ero?msg=%s";
}
