/*
 * Saves the user's edited profile fields for PersonalInformationIView. sex, userName and email go
 * to the service unchanged along with the stored authorization. Loading is shown in onStart and
 * hidden in onEnd, and saveUserInfoSuccess is called on success.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.PersonalInformationIView;

public class PersonalInformationPresenter extends BaseMvpPresenter<PersonalInformationIView> {


    public void saveUserInfo(int sex, String userName, String email) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).saveUserInfo(UserInfoInstance.getInstance().getAuthorization(), sex, userName, email), BaseBean.class, new NetListeren<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The BaseBean is not inspected, and UserInfoInstance is not updated here, so any
                // profile data it caches stays as it was.
                if(mView!=null){
                    mView.saveUserInfoSuccess();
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
