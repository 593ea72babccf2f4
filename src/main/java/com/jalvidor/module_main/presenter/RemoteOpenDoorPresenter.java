/*
 * Drives the remote door-opening screen: one call fetches the entrances the signed-in user may
 * open and hands the result to the view, and the other sends an open command for one entrance id.
 * Both build the request from ApiService with the current user's authorization and pass it with a
 * bean class to SubscribeUtils. They react through a NetListeren whose start and end callbacks
 * toggle the view's loading indicator.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.model.RemoteOpenDoorResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.RemoteOpenDoorIView;

public class RemoteOpenDoorPresenter extends BaseMvpPresenter<RemoteOpenDoorIView> {

    /**
     * 获取开门门禁列表
     */
    public void enableOpenDoor() {
        // The response is handed to SubscribeUtils with RemoteOpenDoorResBean.class, so onSuccess
        // receives that type.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .enableOpenDoor(UserInfoInstance.getInstance().getAuthorization()), RemoteOpenDoorResBean.class, new NetListeren<RemoteOpenDoorResBean>() {
            @Override
            public void onSuccess(RemoteOpenDoorResBean data) {
                // mView can be null, so every callback here checks it and a response that arrives
                // with no view set does nothing instead of throwing.
                if (mView != null) {
                    mView.enableOpenDoorSuccess(data);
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
                // Failures go only to NetListeren's own handling, because no error method of the
                // view is called here.
                super.onError(e);
            }
        });
    }

    public void sendOpenDoor(int entrance_id) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .sendOpenDoor(UserInfoInstance.getInstance().getAuthorization(), entrance_id), BaseBean.class, new NetListeren<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The BaseBean payload is ignored; success only shows a toast, and only while a
                // view is set.
                if (mView != null) {
                    ToastUtil.showCustomToast("开门指令发送成功！");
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
