/*
 * Sends member requests with the signed-in user's bearer header through SubscribeUtils and tells
 * the view only about success. Both calls use the inner Listeren, which shows the loading view
 * when a request starts and hides it when it ends, so each call supplies only onSuccess.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.AddMemberIView;

/**
 * Adds a family member, or renames one by user id.
 */
public class AddMemberPresenter extends BaseMvpPresenter<AddMemberIView> {

    public void addMember(String name, String mobile, int sex) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).addMember(UserInfoInstance.getInstance().getAuthorization(), name, mobile, sex), BaseBean.class, new Listeren() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.addMemberSuccess();
                }
            }
        });
    }

    /**
     * Uses the saveUserInfo endpoint with the given user id and the new name; the id is not
     * compared with the signed-in user here.
     */
    public void modifyName(int id, String name) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).saveUserInfo(UserInfoInstance.getInstance().getAuthorization(), id, name), BaseBean.class, new Listeren() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.modifyNameSuccess();
                }
            }
        });
    }

    // 两个请求共用的加载框
    private abstract class Listeren extends NetListeren<BaseBean> {
        /**
         * Non-static inner class, so it reads the presenter's mView at callback time; mView may be
         * null by then, which the checks cover.
         */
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
    }
}
