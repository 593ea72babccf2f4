/*
 * Lists the user's IC cards and runs two card actions, unbind and report loss, for MyICCardIView.
 * Each method issues one authorized request through SubscribeUtils, shows loading in onStart,
 * hides it in onEnd, and calls one success method on the view. The two actions send only a card id
 * and get back a plain BaseBean, so the view receives no data from them. Refreshing the list after
 * an action is left to the view, for example by calling loadIcCard again.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.MyICCardResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.MyICCardIView;

public class MyICCardPresenter extends BaseMvpPresenter<MyICCardIView> {

    public void loadIcCard() {

        // The response bean goes straight to loadIcCardSuccess, and no code check happens here.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadIcCard(UserInfoInstance.getInstance().getAuthorization()),MyICCardResBean.class,new NetListeren<MyICCardResBean>(){

            @Override
            public void onSuccess(MyICCardResBean myICCardResBean) {
                if (mView != null) {
                    mView.loadIcCardSuccess(myICCardResBean);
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
     * cardId names the card to unbind. unBindIcCardSuccess takes no argument, so if the view needs
     * to update that one entry, it has to keep track of which card it asked about.
     */
    public void unBind(int cardId) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).unBindIcCard(UserInfoInstance.getInstance().getAuthorization(),cardId),BaseBean.class,new NetListeren<BaseBean>(){

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.unBindIcCardSuccess();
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
     * Reports cardId as lost through lossICCard. As with unBind, success is signalled without
     * inspecting the BaseBean.
     */
    public void lossICCard(int cardId) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).lossICCard(UserInfoInstance.getInstance().getAuthorization(),cardId),BaseBean.class,new NetListeren<BaseBean>(){

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.lossICCardSuccess();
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

            // Failures go only to NetListeren's default onError, and no view method is called, so
            // any state the view set before the call stays as it was.
            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

        });
    }
}
