package com.miraro.appdata;

import com.zenlalio.android.coolmart.net.error.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one store API call: the answer comes to onSuccess (with whether the server said
 * success), a thrown error to onFail as a ResponseThrowable with a message for the user.
 */
public abstract class RequestObserver<T> implements Observer<ApiResponse<T>> {
    private final String loadingMessage;
    private boolean showLoading;

    public RequestObserver(String loadingMessage, boolean showLoading, boolean cancelable) {
        this.loadingMessage = loadingMessage;
        this.showLoading = showLoading;
    }

    /**
     * Whether the caller shows its loading state while the request runs.
     */
    public RequestObserver<T> setEnabled(boolean showLoading) {
        this.showLoading = showLoading;
        if (showLoading) {
            onStart(loadingMessage);
        }
        return this;
    }

    public void onStart(String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(ApiResponse<T> value, boolean status);

    public abstract void onFail(ExceptionHandle.ResponseThrowable e);

    @Override
    public void onNext(ApiResponse<T> value) {
        onSuccess(value, value != null && value.isSuccess());
    }

    @Override
    public void onError(Throwable e) {
        onFail(ExceptionHandle.handleException(e));
    }
}
