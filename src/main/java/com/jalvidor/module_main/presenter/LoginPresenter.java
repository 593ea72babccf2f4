/*
 * Handles the sign-in flow: checking whether a mobile number is bound, sending a verification
 * code, and logging in either directly or by binding with a code. Both login routes pass their
 * request to loginBy, which stores the returned token and refresh token in UserInfoInstance and
 * only then chains a request for the current user's info. That result reaches the view through
 * loadUserInfoSuccess. Each result is delivered to LoginIView only while a view is attached.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.LoginResBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.LoginIView;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * 登录、绑定、获取验证码
 */
public class LoginPresenter extends BaseMvpPresenter<LoginIView> {

    /**
     * 手机号是否已绑定账号，未绑定时服务器返回 2001
     */
    public void checkHasBind(String mobile) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .checkHasBind(mobile), BaseBean.class, new NetListeren<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (mView != null) {
                    mView.checkHasBindBack(true);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A NetException with code 2001 reports false to the view, and success reports
                // true. Any other error gets only the base handling, so the view receives no
                // checkHasBindBack call.
                if (e instanceof NetException && ((NetException) e).getCode() == 2001 && mView != null) {
                    mView.checkHasBindBack(false);
                }
            }
        });
    }

    public void login(String mobile, String password) {
        // login and bindLogin differ only in the request they build; saving tokens and loading the
        // user happen in loginBy for both.
        loginBy(RetrofitManager.getInstance().getService(ApiService.class).login(mobile, password));
    }

    public void bindLogin(String mobile, String password, String passwordConfirm, String code) {
        loginBy(RetrofitManager.getInstance().getService(ApiService.class)
                .bindLogin(mobile, password, passwordConfirm, code));
    }

    /**
     * 保存token后获取用户信息
     */
    private void loginBy(Observable<ResponseBody> request) {
        SubscribeUtils.subscribe(request, LoginResBean.class, new NetListeren<LoginResBean>() {
            @Override
            public void onSuccess(LoginResBean data) {
                // The tokens are stored before loadUserInfo because that request reads its
                // authorization from the same UserInfoInstance at the moment it is built.
                UserInfoInstance.getInstance().setToken(data.getData().getToken());
                UserInfoInstance.getInstance().setRefresh_token(data.getData().getRefresh_token());
                loadUserInfo();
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
        });
    }

    private void loadUserInfo() {
        // This follow-up sets no onStart or onEnd, so it shows no loading indicator of its own,
        // and its errors go only to the base listener.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                        .loadCurrentUserInfo(UserInfoInstance.getInstance().getAuthorization(), 0),
                UserInfoResBean.class, new NetListeren<UserInfoResBean>() {
            @Override
            public void onSuccess(UserInfoResBean bean) {
                if (mView != null) {
                    mView.loadUserInfoSuccess(bean);
                }
            }
        });
    }

    public void sendCode(String mobile) {
        // Only success is reported to the view, through sendCodeSuccess; a failed send produces no
        // view callback here.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .sendCode(mobile), BaseBean.class, new NetListeren<BaseBean>() {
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
        });
    }
}
