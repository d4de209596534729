/*
 * Lifecycle callbacks a presenter receives from its host: create, resume and destroy.
 */
package com.zenlalio.android.coolmart.base;

public interface Presenter<V> {

    void onCreate();

    void onResume();

    void onDestroy();
}
