/*
 * Login callbacks: verification code sent, user info loaded, and a binding check reported back.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.UserInfoResBean;

/**
 * @Description: 登录页面的View接口
 */
public interface LoginIView extends BaseMvpView {
    void sendCodeSuccess();
    void loadUserInfoSuccess(UserInfoResBean userInfoResBean);
    /**
     * isHas is the boolean result of the binding check.
     */
    void checkHasBindBack(boolean isHas);
}
