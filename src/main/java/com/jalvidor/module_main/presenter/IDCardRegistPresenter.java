/*
 * Submits an ID card number with the stored authorization to the registration endpoint and drives
 * IDCardRegistIView. Loading is shown on start and hidden on end, and registIDCardSuccess is
 * called on success.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.IDCardRegistIView;

/**
 * Binds an ID card to the signed-in user by its number.
 */
public class IDCardRegistPresenter extends BaseMvpPresenter<IDCardRegistIView> {

    public void registIDCard(String sn) {
        // Unlike the IC card flow, no name is sent. Errors are left to the base NetListeren, so
        // the view's error method is not reached from here, and each callback is skipped once the
        // view has been detached.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).registIDCard(UserInfoInstance.getInstance().getAuthorization(), sn), BaseBean.class, new NetListeren<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.registIDCardSuccess();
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
