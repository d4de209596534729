package com.zalrelor.uac.android.common.http;

/** The SDK's own host lookup for its web calls; here the host names go through the system resolver. */
public class DDNS {
    public static void initialize() {
    }
}
