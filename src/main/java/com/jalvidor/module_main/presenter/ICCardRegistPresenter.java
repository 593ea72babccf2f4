/*
 * Sends the entered name and card number, with the stored authorization, to the IC card
 * registration endpoint and reports to ICCardRegistIView. The loading indicator is shown when the
 * request starts and hidden when it ends, and registICCardSuccess fires on success.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.ICCardRegistIView;

/**
 * Registers (binds) an IC card to the signed-in user under a name.
 */
public class ICCardRegistPresenter extends BaseMvpPresenter<ICCardRegistIView> {

    public void registICCard(String name, String sn) {
        // The view callbacks run only while a view is attached. Failures go to NetListeren's own
        // onError, since this listener does not override it, so the view's error method is never
        // called from here.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).registICCard(UserInfoInstance.getInstance().getAuthorization(), name, sn), BaseBean.class, new NetListeren<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.registICCardSuccess();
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
