package com.zendalia.wanka.ssp.base;

/**
 * Kill switch of the SSP core: while set, ad clicks do nothing.
 */
public class BaseConfig {
    public static volatile boolean isSdkDisabled = false;
}
