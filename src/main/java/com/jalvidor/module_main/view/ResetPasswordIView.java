/*
 * Callbacks for sending the verification code and for completing the password reset.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;

/**
 * Description : 重置密码的页面的View接口
 */
public interface ResetPasswordIView extends BaseMvpView {
    void sendCodeSuccess();
    void resetPswSuccess();
}
