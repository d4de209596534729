/*
 * Two listener shapes with the same methods, each reporting a result or an exception tagged with a
 * loadType int.
 */
package com.zenlalio.android.coolmart.base;

public interface ResultCallback<T> {

    public interface ResultListener<T> {
        void onSuccess(T t,int loadType);
        void onFailure(Exception e,int loadType);
    }

    public interface ResultHandler<T> {
        void onSuccess(T t,int loadType);
        void onFailure(Exception e,int loadType);
    }
}
