package com.miraro.appdata;

/**
 * 服务端地址。
 */
public class UrlConfig {
    /** 闪屏配置：{result, content{timestamp, showSplash, ...}}。 */
    public static final String SPLASH_URL = "https://api.market.example/api/v1/startup/splash";
}
