package com.zenlalio.android.coolmart.zalrelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.miraro.appdata.AccountTokenManager;
import com.miraro.appdata.IUserInfoCallback;
import com.zenlalio.account.api.CPUserInfo;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.manage.user.UserAuthActivity;
import com.zenlalio.android.coolmart.manage.user.callback.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's view of the signed-in account: uid ("0" when signed out), token and names, taken
 * from what the sign-in bridge (UserAuthActivity, over the account SDK) stored. login starts that
 * bridge and tells the listeners how it ended.
 */
public class AccountManager2 {
    private static final String PREFS = "account_user";
    private static AccountManager2 instance;
    private final List<LoginListener> listeners = new ArrayList<>();

    /**
     * Each callback is optional: a sign-in attempt ends in onSuccess, onCancel or onError; status
     * changes go to onLogStatusChanged, a new sign-in of a signed-in user to onAfreshLogin.
     */
    public interface LoginListener {
        default void onSuccess(String account, CPUserInfo userInfo) {
        }

        default void onCancel() {
        }

        default void onError(String type, String errorMsg) {
        }

        default void onLogStatusChanged(boolean isLogin, boolean nickNameChanged) {
        }

        default void onAfreshLogin(String coolID, CPUserInfo userInfo) {
        }
    }

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    private static Context context() {
        return MainApplication.getCoolmartApplication();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences tokenPrefs() {
        return context().getSharedPreferences("account_token", Context.MODE_PRIVATE);
    }

    public String getUid() {
        String uid = tokenPrefs().getString("coolId", "");
        return isLogin() && !TextUtils.isEmpty(uid) ? uid : "0";
    }

    public String getToken() {
        return AccountTokenManager.getInstance().getToken();
    }

    public String getNickName() {
        return prefs().getString("nickName", "");
    }

    public String getUserName() {
        String phone = prefs().getString("phone", "");
        return TextUtils.isEmpty(phone) ? tokenPrefs().getString("userTel", "") : phone;
    }

    public boolean isLogin() {
        return AccountTokenManager.getInstance().isTokenValid();
    }

    public void addListener(LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts sign-in for the given request (a page code); the result reaches the listeners.
     */
    public void login(int requestCode) {
        login(new LoginListener() {
            @Override
            public void onCancel() {
                for (LoginListener l : new ArrayList<>(listeners)) {
                    l.onCancel();
                }
            }

            @Override
            public void onError(String type, String errorMsg) {
                for (LoginListener l : new ArrayList<>(listeners)) {
                    l.onError(type, errorMsg);
                }
            }
        });
    }

    public void login(final LoginListener listener) {
        final boolean wasLogin = isLogin();
        UserAuthActivity.start(context(), new UserInfoResponse(new IUserInfoCallback.Stub() {
            @Override
            public void onSuccess(Bundle info) {
                final CPUserInfo userInfo = new CPUserInfo();
                userInfo.setAvatarUrl(info.getString("avatarUrl"));
                userInfo.setBirthday(info.getString("birthday"));
                userInfo.setEmail(info.getString("email"));
                userInfo.setGender(info.getString("gender"));
                userInfo.setNickName(info.getString("nickName"));
                userInfo.setPhone(info.getString("phone"));
                final boolean nickNameChanged = !TextUtils.equals(getNickName(), userInfo.getNickName());
                prefs().edit()
                        .putString("nickName", userInfo.getNickName())
                        .putString("phone", userInfo.getPhone())
                        .apply();
                MainApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(getUserName(), userInfo);
                        }
                        for (LoginListener l : new ArrayList<>(listeners)) {
                            if (wasLogin) {
                                l.onAfreshLogin(getUid(), userInfo);
                            } else {
                                l.onLogStatusChanged(true, nickNameChanged);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMessage) {
                MainApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(errorCode, errorMessage);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                MainApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        }));
    }
}
