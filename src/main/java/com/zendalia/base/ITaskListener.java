package com.zendalia.base;

/** What a task tells its processor: the result with its code, or an error. */
public interface ITaskListener<P> {
    void finish(int resultCode, P result);

    void onError(int errorCode, String errorMessage);
}
