/*
 * Reads the current door-open password and applies for a new one for OpenDoorPswIView. Both
 * methods send an authorized request built from UserInfoInstance, show loading in onStart, hide it
 * in onEnd, and pass the parsed bean to the matching success method. The apply call returns its
 * own ApplyOpenDoorPswResBean. This presenter never chains the two calls, so calling
 * loadOpenDoorPsw after an apply is up to the view.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.ApplyOpenDoorPswResBean;
import com.jalvidor.module_main.model.OpenDoorPswResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.OpenDoorPswIView;

public class OpenDoorPswPresenter extends BaseMvpPresenter<OpenDoorPswIView> {

    public void loadOpenDoorPsw() {

        // The request takes nothing beyond the authorization, and the reply goes to
        // loadOpenDoorPswSuccess without a code check.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadOpenDoorPsw(UserInfoInstance.getInstance().getAuthorization()),OpenDoorPswResBean.class,new NetListeren<OpenDoorPswResBean>(){

            @Override
            public void onSuccess(OpenDoorPswResBean openDoorPswResBean) {
                if (mView != null) {
                    mView.loadOpenDoorPswSuccess(openDoorPswResBean);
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
     * Each call sends a fresh apply request, and nothing here stops two overlapping requests if
     * the view triggers this twice before the first finishes.
     */
    public void applyOpenDoorPsw() {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).applyOpenDoorPsw(UserInfoInstance.getInstance().getAuthorization()),ApplyOpenDoorPswResBean.class,new NetListeren<ApplyOpenDoorPswResBean>(){

            @Override
            public void onSuccess(ApplyOpenDoorPswResBean applyOpenDoorPswResBean) {
                if (mView != null) {
                    mView.applyOpenDoorPswSuccess(applyOpenDoorPswResBean);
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

            // Failures get only the default NetListeren handling, and the view is not notified.
            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

        });
    }
}
