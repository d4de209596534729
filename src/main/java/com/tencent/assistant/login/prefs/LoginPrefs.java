package com.tencent.assistant.login.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

/** The login form's remembered values: the last QQ and phone-maker (Coolme) accounts, the password and its switch. */
public class LoginPrefs {
    private static SharedPreferences prefs() {
        return AstApp.getInstance().getSharedPreferences("lite_login", Context.MODE_PRIVATE);
    }

    public static String getQqAccount() {
        return prefs().getString("qq_account", "");
    }

    public static String getCoolmeAccount() {
        return prefs().getString("coolme_account", "");
    }

    public static void saveAccount(String account, boolean coolme) {
        prefs().edit().putString(coolme ? "coolme_account" : "qq_account", account).apply();
    }

    public static String getPassword() {
        return prefs().getString("password", "");
    }

    public static void savePassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    public static boolean isRememberPwd() {
        return prefs().getBoolean("remember_pwd", false);
    }

    public static void setRememberPwd(boolean remember) {
        prefs().edit().putBoolean("remember_pwd", remember).apply();
    }
}
