/*
 * Fetches the signed-in user's profile for the mine screen and hands it to MineIView. The single
 * method sends one request through SubscribeUtils and relays its lifecycle to the view: onStart
 * shows loading, onEnd hides it, and onSuccess delivers the bean only when its code is 0.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.MineIView;

public class MinePresenter extends BaseMvpPresenter<MineIView> {

    public void loadUserInfo() {
        // The header is built here as "Bearer " plus the stored token, where the other presenters
        // pass getAuthorization(); the second argument is a fixed 0.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadCurrentUserInfo(("Bearer " + UserInfoInstance.getInstance().getToken()), 0), UserInfoResBean.class, new NetListeren<UserInfoResBean>() {
            @Override
            public void onSuccess(UserInfoResBean userInfoResBean) {
                // A reply with a nonzero code is dropped: the view gets neither a success nor an
                // error call from this branch.
                if(userInfoResBean.getCode()==0){
                    if(mView!=null)
                        mView.loadUserInfoSuccess(userInfoResBean);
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
