/*
 * Loads one page of door-open records of a given type for OpenDoorRecordIView. The stored
 * authorization, type, page and pageSize are sent unchanged. Loading is shown in onStart and
 * hidden in onEnd, and the OpenDoorRecordResBean goes to loadOpenDoorRecordSuccess.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.OpenDoorRecordResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.OpenDoorRecordIView;

public class OpenDoorRecordPresenter extends BaseMvpPresenter<OpenDoorRecordIView> {

    public void loadOpenDoorRecord(int type, int page, int pageSize) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadOpenDoorRecord(UserInfoInstance.getInstance().getAuthorization(),type,page,pageSize),OpenDoorRecordResBean.class,new NetListeren<OpenDoorRecordResBean>(){

            @Override
            public void onSuccess(OpenDoorRecordResBean recordResBean) {
                if (mView != null) {
                    mView.loadOpenDoorRecordSuccess(recordResBean);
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

            // Unlike the paged loads in NewsMessagePresenter and MyMemberPresenter, this one gives
            // the view no error callback, so a failed page is not reported to it.
            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

        });
    }
}
