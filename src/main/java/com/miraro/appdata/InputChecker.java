package com.miraro.appdata;

import android.text.TextUtils;

import com.zenlalio.account.utils.ToastUtils;

/**
 * Checks of the login inputs; a failed check tells the user why.
 */
public class InputChecker {

    public boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public boolean isSmsCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        if (!code.matches("\\d{4,6}")) {
            ToastUtils.showToast("请输入正确的验证码");
            return false;
        }
        return true;
    }

    public boolean isPwdValid(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("请输入密码");
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.showToast("密码长度为6-16位");
            return false;
        }
        return true;
    }

    public boolean isPwdMatched(String pwd, String confirmPwd) {
        if (!isPwdValid(pwd)) {
            return false;
        }
        if (!TextUtils.equals(pwd, confirmPwd)) {
            ToastUtils.showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
