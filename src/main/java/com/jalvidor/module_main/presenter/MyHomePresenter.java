/*
 * Drives the home screen's account list and account switching. Both methods send an authorized
 * request through SubscribeUtils using the token held by UserInfoInstance. Each shows loading in
 * onStart, hides it in onEnd, and passes the parsed bean to the matching view callback. This
 * presenter does not write the UserInfoResBean returned by a switch back into UserInfoInstance, so
 * any change to the stored session has to come from the view's handling of it.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.AccountListResBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.MyHomeIView;

public class MyHomePresenter extends BaseMvpPresenter<MyHomeIView> {

    /**
     * Fetches the accounts open to the current user, and the result goes to loadAccountsSuccess
     * without any check of its code.
     */
    public void loadAccounts() {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadAccounts(UserInfoInstance.getInstance().getAuthorization()), AccountListResBean.class, new NetListeren<AccountListResBean>() {
            @Override
            public void onSuccess(AccountListResBean accountRes) {
                if(mView!=null){
                    mView.loadAccountsSuccess(accountRes);
                }
            }

            @Override
            public void onStart() {
                if(mView!=null){
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if(mView!=null){
                    mView.hideLoading();
                }
            }

            // Errors reach only NetListeren's default handler, and the view gets no failure
            // callback.
            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        });
    }

    /**
     * accountId is sent as-is. The reply is a full UserInfoResBean, unlike the BaseBean returned
     * by the other write calls, and it reaches switchAccountSuccess unchecked.
     */
    public void switchAccount(int accountId) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).switchAccount(UserInfoInstance.getInstance().getAuthorization(),accountId), UserInfoResBean.class, new NetListeren<UserInfoResBean>() {
            @Override
            public void onSuccess(UserInfoResBean userInfoResBean) {
                if(mView!=null){
                    mView.switchAccountSuccess(userInfoResBean);
                }
            }

            @Override
            public void onStart() {
                if(mView!=null){
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if(mView!=null){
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
