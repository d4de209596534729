/*
 * Base view that builds its presenter during construction through createPresenter and refuses a
 * null one. Unlike MvpActivity, it forwards no lifecycle calls to the presenter.
 */
package com.zenlalio.android.coolmart.base.mvp;

import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.ui.BaseView;

public abstract class MvpView<V , P extends Presenter<V>> extends BaseView {

    protected P presenter;
    private boolean attached = false;

    protected MvpView(BaseActivity activity, String tokenName, int token) {
        super(activity, tokenName, token);
        // This runs inside the constructor, so a subclass's createPresenter executes before that
        // subclass's field initializers and constructor body and cannot rely on them.
        initPresenter();
    }

    protected void initPresenter() {
        presenter = createPresenter();
        
        if (presenter == null) {
            throw new NullPointerException("Please return presenter from createPresenter()");
        }
    }

    public abstract P createPresenter();
}
