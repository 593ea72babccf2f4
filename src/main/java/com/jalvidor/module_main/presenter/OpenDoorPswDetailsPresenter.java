/*
 * Fetches the details of one door-open password by id and passes them to OpenDoorPswDetailsIView.
 * The request uses the stored authorization, and onStart and onEnd show and hide loading. Errors
 * go only to NetListeren's default onError, so the view never hears of a failure.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.OpenDoorPswDetailsResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.OpenDoorPswDetailsIView;

public class OpenDoorPswDetailsPresenter extends BaseMvpPresenter<OpenDoorPswDetailsIView> {

    public void loadPswDetails(int pswId) {
        // pswId is sent without checks, and the reply bean reaches loadPswDetailsSuccess whatever
        // its code.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadPswDetails(UserInfoInstance.getInstance().getAuthorization(),pswId),OpenDoorPswDetailsResBean.class,new NetListeren<OpenDoorPswDetailsResBean>(){

            @Override
            public void onSuccess(OpenDoorPswDetailsResBean openDoorPswDetailsResBean) {
                if (mView != null) {
                    mView.loadPswDetailsSuccess(openDoorPswDetailsResBean);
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
