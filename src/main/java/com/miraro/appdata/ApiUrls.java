package com.miraro.appdata;

/**
 * Account server interfaces.
 */
public class ApiUrls {
    private static final String HOST = "https://passport.vendor.example/cpaccount";

    /** 获取短信验证码 {phone} */
    public static final String SMS_CODE = HOST + "/sms/code";
    /** 登录 {serviceId, phone, smsCode | password} -> data{coolId, serviceToken} */
    public static final String LOGIN = HOST + "/login";
    /** 退出登录 {serviceToken} */
    public static final String LOGOUT = HOST + "/logout";
    /** 账号密码状态 {phone} -> data{status} */
    public static final String PWD_STATUS = HOST + "/pwd/status";
    /** 重置密码 {phone, smsCode, password} */
    public static final String RESET_PWD = HOST + "/pwd/reset";
    /** 第三方授权码 (form) appId, responseType, scope, serviceId, token -> data{authCode} */
    public static final String AUTH_CODE = HOST + "/oauth/authcode";
}
