package com.miraro.appdata;

import com.zenlalio.account.api.CPUserInfo;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;

import java.util.Collections;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the signed-in user's profile with the account service token. The server answers result
 * 401 when the token is no longer valid.
 */
public class UserInfoPresenter {
    public static final int RESULT_TOKEN_INVALID = 401;
    private final UserInfoView view;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
    }

    public void loadUserInfo(final String token) {
        ApiManager.<CPUserInfo>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ApiManager.get("user/info", Collections.singletonMap("token", token));
            }
        }, CPUserInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CPUserInfo>("", false, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onStart(String msg) {
                    }

                    @Override
                    public void onSuccess(ApiResponse<CPUserInfo> value, boolean status) {
                        if (status) {
                            view.onUserInfoLoaded(value.getContent());
                        } else if (String.valueOf(RESULT_TOKEN_INVALID).equals(value == null ? null : value.getCode())) {
                            view.onTokenInvalid();
                        } else {
                            view.onUserInfoError(value == null ? "" : value.getCode(), value == null ? "" : value.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.onUserInfoError(String.valueOf(e.getCode()), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
