/*
 * Base activity that owns one presenter for its lifetime. onCreate gets it from createPresenter,
 * then forwards create, resume and destroy to it after each superclass call.
 */
package com.zenlalio.android.coolmart.base;

import android.os.Bundle;

import com.zenlalio.android.coolmart.BaseActivity;

/**
 * Mvp架构的基类Activity
 */
public abstract class MvpActivity<V, P extends Presenter<V>> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Fails here because onResume and onDestroy use presenter without a null check.
        if (presenter == null) {
            throw new NullPointerException("Please return presenter from createPresenter()");
        }
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Called once per onCreate, and must not return null.
     */
    public abstract P createPresenter();
}
