package com.miraro.appdata;

import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.welfare.WelfareCenterEntity;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Welfare detail page: loads the welfare entry (an app, type 0, or a pre-order, type 1, with its
 * gifts), claims a gift for the signed-in user and pre-orders the game.
 */
public class WelfareDetailPresenter {
    static final String GIFT_URL = "https://giftapi.example/api/v1/gift/userget";
    private final WelfareDetailView view;
    private final int welfareType;

    public WelfareDetailPresenter(WelfareDetailView view, int welfareType) {
        this.view = view;
        this.welfareType = welfareType;
    }

    public void loadDetail(final String welfareId, final String packageName, final int isTen) {
        view.showLoading();
        ApiManager.<WelfareCenterEntity>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("id", welfareId);
                params.put("type", String.valueOf(welfareType));
                params.put("packageName", packageName);
                params.put("isTen", String.valueOf(isTen));
                params.put("uid", AccountManager2.getInstance().getUid());
                return ApiManager.get("welfare/detail", params);
            }
        }, WelfareCenterEntity.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<WelfareCenterEntity>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<WelfareCenterEntity> value, boolean status) {
                        if (status && value.getContent() != null) {
                            view.hideLoading();
                            view.onEntityLoaded(value.getContent());
                        } else {
                            view.onLoadingStateChanged(LoadingView.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.onLoadingStateChanged(e.getCode() == ExceptionHandle.ERROR_NETWORK
                                ? LoadingView.ERROR_NO_NETWORK : LoadingView.ERROR_FAILED);
                    }
                });
    }

    /**
     * Claims gift giftId; signed out, the user is told to sign in and sign-in starts. A claimed gift
     * shows its code in the reloaded list; a refused claim shows the server's message when
     * showResult is set.
     */
    public void receiveGift(final int giftId, final int isTen, final boolean showResult) {
        final AccountManager2 account = AccountManager2.getInstance();
        if (!account.isLogin()) {
            view.onError(MainApplication.getCoolmartApplication().getString(R.string.login_to_receive), 10005);
            account.login(9);
            return;
        }
        ApiManager.<Object>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> form = new HashMap<>();
                form.put("contact", "");
                form.put("gid", String.valueOf(giftId));
                form.put("uid", account.getUid());
                form.put("isTen", String.valueOf(isTen));
                form.put("nickname", account.getNickName());
                form.put("username", account.getUserName());
                form.put("tkt", account.getToken());
                return ApiManager.post(GIFT_URL, form);
            }
        }, Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Object>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<Object> value, boolean status) {
                        if (status) {
                            view.onRetry();
                        } else if (showResult) {
                            view.onError(value == null || value.getMessage() == null
                                    ? MainApplication.getCoolmartApplication().getString(R.string.receive_fail)
                                    : value.getMessage(), value == null ? -1 : Integer.parseInt(value.getCode()));
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        if (showResult) {
                            view.onError(e.getMessage(), e.getCode());
                        }
                    }
                });
    }

    public void subscribe(Long subscribeId) {
        SubscribeApi.getInstance().subscribe(subscribeId, AccountManager2.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Object>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<Object> value, boolean status) {
                        view.onSubscribeResult(status);
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.onSubscribeFailed(e.getMessage(), e.getCode());
                    }
                });
    }
}
