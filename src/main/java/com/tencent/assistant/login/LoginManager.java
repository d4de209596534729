package com.tencent.assistant.login;

import com.miraro.appdata.AccountTokenManager;
import com.qq.AppService.AstApp;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

/**
 * The legacy store's sign-in, over the store's own account: signed in while the account's token
 * is valid. There is no QQ sign-in; signing out drops the token and tells the listeners of event
 * 1084.
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return AccountManager2.getInstance().isLogin();
    }

    public boolean isQQLogin() {
        return false;
    }

    /** Starts the store's sign-in; a successful one is told to the listeners of event 1083. */
    public void login() {
        AccountManager2.getInstance().login(new AccountManager2.LoginListener() {
            @Override
            public void onSuccess(String account, com.zenlalio.account.api.CPUserInfo userInfo) {
                AstApp.self().getEventController().sendEmptyMessage(1083);
            }
        });
    }

    public void logout() {
        AccountTokenManager.getInstance().clearToken();
        AstApp.self().getEventController().sendEmptyMessage(1084);
    }
}
