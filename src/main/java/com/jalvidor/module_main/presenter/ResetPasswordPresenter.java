/*
 * Backs the password-reset screen in two steps: sendCode asks the server to send a verification
 * code to a phone number, then resetPsw submits the phone, the new password, its confirmation and
 * that code. Neither request carries an authorization header. Each call goes through
 * SubscribeUtils with a NetListeren that shows loading on start and hides it on end. The view is
 * told only that a step succeeded.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.LoginResBean;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.ResetPasswordIView;

public class ResetPasswordPresenter extends BaseMvpPresenter<ResetPasswordIView> {

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void sendCode(String phone) {
        // The phone is sent as it was given; this method does no format check.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .sendCode(phone), BaseBean.class, new NetListeren<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (mView != null) {
                    mView.sendCodeSuccess();
                }
            }

            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors fall back to NetListeren's handling, and the view gets no failure
                // callback, so it learns of a failure only through whatever NetListeren does.
                super.onError(e);
            }
        });
    }

    /**
     * 重置密码
     * @param phone
     * @param psw
     * @param pswConfirm
     * @param code
     */
    public void resetPsw(String phone,String psw,String pswConfirm,String code){
        // The reply is parsed as LoginResBean, but onSuccess discards it and only tells the view
        // that the reset succeeded, so any login data the server returns is not stored here.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .resetPsw(phone,psw,pswConfirm,code), LoginResBean.class, new NetListeren<LoginResBean>() {
            @Override
            public void onSuccess(LoginResBean data) {
                if (mView != null) {
                    mView.resetPswSuccess();
                }
            }

            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        });
    }
}
