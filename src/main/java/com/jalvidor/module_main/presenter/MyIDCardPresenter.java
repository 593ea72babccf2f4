/*
 * Loads the user's ID card record and unbinds a card for MyIDCardIView. Both methods send an
 * authorized request through SubscribeUtils, show loading in onStart, hide it in onEnd, and
 * forward success to the view when mView is not null. Errors are left to NetListeren's default
 * onError, with no view callback.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.IDCardResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.MyIDCardIView;

public class MyIDCardPresenter extends BaseMvpPresenter<MyIDCardIView> {


    public void loadIDCard() {

        // The IDCardResBean is passed on whole, and reading its fields or handling an empty result
        // is left to the view.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadIDCard(UserInfoInstance.getInstance().getAuthorization()),IDCardResBean.class,new NetListeren<IDCardResBean>(){

            @Override
            public void onSuccess(IDCardResBean idCardResBean) {
                if (mView != null) {
                    mView.loadIDCardSuccess(idCardResBean);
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

    /**
     * Unbinds the card with the given id. The BaseBean reply is not inspected, and
     * unBindIDCardSuccess carries no data.
     */
    public void unBindIDCard(int cardId) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).unBindIDCard(UserInfoInstance.getInstance().getAuthorization(),cardId),BaseBean.class,new NetListeren<BaseBean>(){

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.unBindIDCardSuccess();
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
