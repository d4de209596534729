package com.zendalia.wanka.ssp.base.util;

/**
 * Key for the device id sent to the ad server: the first 16 characters of the MD5 of the host
 * package name, so the stand-in server can work it out from the request's own package.
 */
public class KeyProvider {

    public static String getKey() {
        return HashUtil.hash(SdkContext.getContext().getPackageName()).substring(0, 16);
    }
}
