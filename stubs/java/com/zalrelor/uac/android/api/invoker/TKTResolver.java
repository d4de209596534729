package com.zalrelor.uac.android.api.invoker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.miraro.appdata.AccountTokenManager;
import com.miraro.appdata.ApiRequest;
import com.miraro.appdata.ApiUrls;
import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.ResultFutureHandler;
import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zenlalio.account.utils.SPUtils;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import io.reactivex.disposables.Disposable;

/**
 * STAND-IN for the UAC sign-in service (the account app's ticket service, which is not rebuilt). It answers from the
 * store's own sign-in (AccountManager2): an app's ticket is the store's service token; logout revokes that token at
 * the account server (the account stand-in of stubs/server), then clears it from the store and from the account
 * SDK's cache, as CPAccountManager.loginOut does. Screens of the service (login, user centre, upgrade, devices) are not there: those calls answer ERR_NO_UI.
 */
public class TKTResolver {
    /** The store has not signed in. */
    public static final int ERR_NOT_SIGNED_IN = 1001;
    /** The call needs a screen of the sign-in service. */
    public static final int ERR_NO_UI = 1004;
    private static final String[] SDK_KEYS = {"key_local_cp_service_token", "key_local_cp_coolId",
            "key_local_cp_user_tel", "key_system_cp_service_token", "key_system_cp_coolId", "key_system_cp_user_tel"};
    private static TKTResolver resolver;
    private final Context context;

    private TKTResolver(Context context) {
        this.context = context;
    }

    public static synchronized TKTResolver get(Context context) {
        if (resolver == null) {
            resolver = new TKTResolver(context.getApplicationContext());
        }
        return resolver;
    }

    /** The store's signed-in account {token, coolId, tel}, or null. */
    private String[] storeAccount() {
        AccountManager2 store = AccountManager2.getInstance();
        return store.isLogin() ? new String[]{store.getToken(), store.getUid(), store.getUserName()} : null;
    }

    public boolean isSSOEnabled(Context context, Bundle input) {
        return storeAccount() != null;
    }

    /** Issues the app's ticket from the store's sign-in. */
    private void ticket(Bundle input, ResultFutureHandler future) {
        String[] account = storeAccount();
        if (account == null) {
            future.onError(new ErrInfo(ERR_NOT_SIGNED_IN));
            return;
        }
        String appId = input.getString("appId");
        LocalComplexProvider.get(context).putTKT(appId, account[0]);
        context.getSharedPreferences("loginappinfo", Context.MODE_PRIVATE).edit().putString("appid", appId).apply();
        Bundle result = new Bundle();
        result.putString("appId", appId);
        result.putString("tkt", account[0]);
        result.putString("uid", account[1]);
        result.putString("username", account[2]);
        future.onResult(result);
    }

    public void getDefaultAccount(Context context, Bundle input, ResultFutureHandler future) {
        ticket(input, future);
    }

    public void getTKTCached(Context context, Bundle input, ResultFutureHandler future) {
        ticket(input, future);
    }

    public void relogin(Context context, Bundle input, ResultFutureHandler future) {
        ticket(input, future);
    }

    public void authenticate(Context context, Bundle input, ResultFutureHandler future) {
        ticket(input, future);
    }

    public void loginByUser(Activity activity, Bundle input, ResultFutureHandler future) {
        ticket(input, future);
    }

    public void getLocalAccountInfo(Context context, Bundle input, ResultFutureHandler future) {
        ticket(input, future);
    }

    /** Revokes the app's ticket at the account server, then clears it and the store's cached sign-in. */
    public void logout(Context context, Bundle input, final ResultFutureHandler future) {
        final String appId = input.getString("appId");
        String tkt = LocalComplexProvider.get(this.context).getTKT(appId);
        if (TextUtils.isEmpty(tkt)) {
            future.onError(new ErrInfo(ERR_NOT_SIGNED_IN));
            return;
        }
        new ApiRequest().request(ApiUrls.LOGOUT, ApiRequest.params("serviceToken", tkt), new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(String result) {
                LocalComplexProvider.get(TKTResolver.this.context).clearTKT(appId);
                AccountTokenManager.getInstance().clearToken();
                for (String key : SDK_KEYS) {
                    SPUtils.getInstance().remove(key);
                }
                Bundle bundle = new Bundle();
                bundle.putString("appId", appId);
                future.onResult(bundle);
            }

            @Override
            public void onError(Throwable throwable) {
                future.onError(new ErrInfo(2));
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                future.onError(new ErrInfo(Integer.parseInt(errCode)));
            }
        });
    }

    public void checkSystemAccountPwd(Activity activity, Bundle input, ResultFutureHandler future) {
        future.onError(new ErrInfo(ERR_NO_UI));
    }

    public void showUserInfo(Context context, Bundle input, ResultFutureHandler future) {
        future.onError(new ErrInfo(ERR_NO_UI));
    }

    public void showUpgrade(Context context, Bundle input, ResultFutureHandler future) {
        future.onError(new ErrInfo(ERR_NO_UI));
    }

    public void showOnlineDeviceInfo(Context context, Bundle input, ResultFutureHandler future) {
        future.onError(new ErrInfo(ERR_NO_UI));
    }

    public void bindIdentityCard(Context context, Bundle input, Handler handler, OnResultListener listener) {
        new ResultFutureHandler("[bindIdentityCard]", handler, listener).onError(new ErrInfo(ERR_NO_UI));
    }
}
