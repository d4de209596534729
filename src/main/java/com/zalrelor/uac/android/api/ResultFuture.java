package com.zalrelor.uac.android.api;

/** The pending answer of an account call, returned at once while the call runs on the executor. */
public interface ResultFuture<T> {
    boolean isDone();
}
