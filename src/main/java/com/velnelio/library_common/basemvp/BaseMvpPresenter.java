/*
 * Holds the attached view between attachView and detachView, so subclasses can call back into it.
 */
package com.velnelio.library_common.basemvp;

public class BaseMvpPresenter<V extends BaseMvpView> {
    // 界面销毁后为null，回调里先判断
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
