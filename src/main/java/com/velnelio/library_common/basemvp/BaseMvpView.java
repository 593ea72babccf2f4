/*
 * Contract a view implements so presenters can toggle loading and report exceptions.
 */
package com.velnelio.library_common.basemvp;

public interface BaseMvpView {
    void showLoading();

    void hideLoading();

    void error(Exception e);
}
