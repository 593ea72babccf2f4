/*
 * Fetches the life page's banners, functions and recommendations through three independent
 * authorized requests, each parsed into its own response bean and handed to the matching
 * LifeFragmentIView method. The methods share only the private Listeren base, which wraps every
 * request in showLoading/hideLoading and forwards errors to the view, so each load method supplies
 * just onSuccess. The calls need no particular order, and any of them can be called alone to
 * refresh one section.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.LifeBannersResBean;
import com.jalvidor.module_main.model.LifeFunctionsResBean;
import com.jalvidor.module_main.model.LifeRecommendResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.LifeFragmentIView;

/**
 * Loads the banner, function and recommendation parts of the life page as three separate requests.
 */
public class LifeFragmentPresenter extends BaseMvpPresenter<LifeFragmentIView> {

    /**
     * 获取Banner
     */
    public void loadBanners() {
        // Each call gets the service from RetrofitManager and reads the current authorization at
        // call time, so a token stored after an earlier call is used by the next load.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadLifeBanners(UserInfoInstance.getInstance().getAuthorization()), LifeBannersResBean.class, new Listeren<LifeBannersResBean>() {
            @Override
            public void onSuccess(LifeBannersResBean data) {
                if (mView != null) {
                    mView.loadLifeBannersSuccess(data);
                }
            }
        });
    }

    /**
     * 加载功能
     */
    public void loadFunctions() {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadLifeFunctions(UserInfoInstance.getInstance().getAuthorization()), LifeFunctionsResBean.class, new Listeren<LifeFunctionsResBean>() {
            @Override
            public void onSuccess(LifeFunctionsResBean data) {
                if (mView != null) {
                    mView.loadLifeFunctionsSuccess(data);
                }
            }
        });
    }

    /**
     * 加载推荐
     */
    public void loadRecommend() {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadLifeRecommend(UserInfoInstance.getInstance().getAuthorization()), LifeRecommendResBean.class, new Listeren<LifeRecommendResBean>() {
            @Override
            public void onSuccess(LifeRecommendResBean data) {
                if (mView != null) {
                    mView.loadLifeRecommendSuccess(data);
                }
            }
        });
    }

    // Loading dialog around each request; errors are toasted by the base listener, then passed to the view.
    private abstract class Listeren<T> extends NetListeren<T> {
        /**
         * Being an inner class, it reads the presenter's current mView, which is null after
         * detachView.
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

        @Override
        public void onError(Exception e) {
            // super.onError runs first, so the base listener's handling happens before the view's
            // error callback; the view is notified only while it is still attached.
            super.onError(e);
            if (mView != null) {
                mView.error(e);
            }
        }
    }
}
