package com.zenlalio.account.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Second-by-second countdown on the main thread: onNext(seconds left) down to 1, then
 * onComplete.
 */
public class RxTimerUtil {
    private Disposable mDisposable;

    public interface OnRxTimerListener {
        void onSubscribe(Disposable d);

        void onNext(Integer time);

        void onError(Throwable e);

        void onComplete();
    }

    public void startCountDownTime(final int time, final OnRxTimerListener listener) {
        clearCountDownTimer();
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .map(tick -> (int) (time - tick))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Integer value) {
                        listener.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }

    public void clearCountDownTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
