/*
 * Submits a password change for the current user and reports the outcome to ModifyPswIView. The
 * three strings go to the service unchanged, and nothing here checks that newPsw equals
 * confirmPsw. Loading is shown in onStart and hidden in onEnd, and failures go only to
 * NetListeren's own onError.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.ModifyPswIView;

public class ModifyPswPresenter extends BaseMvpPresenter<ModifyPswIView> {

    public void modifyPsw(String oldPsw, String newPsw, String confirmPsw) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).modifyPsw(UserInfoInstance.getInstance().getAuthorization(),oldPsw,newPsw,confirmPsw), BaseBean.class, new NetListeren<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Success is reported without looking at the BaseBean, so its response code is not
                // checked here.
                if(mView!=null){
                    mView.modifyPswSuccess();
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
