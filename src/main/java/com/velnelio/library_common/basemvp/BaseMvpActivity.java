/*
 * Base activity that creates its presenter and attaches itself as the view before the base
 * onCreate runs. It detaches in onDestroy, so callbacks that arrive later see no view.
 */
package com.velnelio.library_common.basemvp;

import android.os.Bundle;

public abstract class BaseMvpActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends BaseActivity {
    protected P presenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init()在super.onCreate里调用，会用到presenter，所以先创建
        presenter = initPresenter();
        // The cast is unchecked, so each subclass must itself implement V.
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
