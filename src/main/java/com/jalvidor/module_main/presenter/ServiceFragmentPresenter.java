/*
 * Loads the three parts of the service tab: banners, function entries and a paged news list. Each
 * method sends an authorized request from ApiService through SubscribeUtils and passes the parsed
 * bean to its own view callback. The three calls are independent and share only the view's loading
 * indicator. If they run together, the start and end callbacks of each one toggle the same
 * showLoading and hideLoading.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.ServiceFragmentBannerResBean;
import com.jalvidor.module_main.model.ServiceFragmentFunctionResBean;
import com.jalvidor.module_main.model.ServiceFragmentNewsResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.ServiceFragmentIView;

/**
 * The type parameter binds mView to ServiceFragmentIView, which has the three success callbacks
 * and the error method used below.
 */
public class ServiceFragmentPresenter extends BaseMvpPresenter<ServiceFragmentIView> {

    /**
     * 获取Banner
     */
    public void loadBanners() {
        // The authorization is read from UserInfoInstance when the call is made, so a token
        // changed later does not affect a request already sent.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadServiceBanners(UserInfoInstance.getInstance().getAuthorization()), ServiceFragmentBannerResBean.class, new NetListeren<ServiceFragmentBannerResBean>() {
            @Override
            public void onSuccess(ServiceFragmentBannerResBean data) {
                if (mView != null) {
                    mView.loadServiceBannersSuccess(data);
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
                // Banners are the only load here whose failure reaches the view: after
                // NetListeren's own handling, mView.error(e) lets the fragment react to it.
                super.onError(e);
                if (mView != null) {
                    mView.error(e);
                }
            }
        });
    }

    /**
     * 加载功能
     */
    public void loadFunctions() {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadServiceFunctions(UserInfoInstance.getInstance().getAuthorization()), ServiceFragmentFunctionResBean.class, new NetListeren<ServiceFragmentFunctionResBean>() {
            @Override
            public void onSuccess(ServiceFragmentFunctionResBean data) {
                if (mView != null) {
                    mView.loadServiceFunctionsSuccess(data);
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
                // Unlike loadBanners, a failure here is not forwarded to the view.
                super.onError(e);
            }
        });
    }

    /**
     * 获取新闻列表
     *
     * @param pageIndex
     * @param pageSize
     */
    public void loadNewsList(int pageIndex, int pageSize) {
        // pageIndex and pageSize go to the server as form fields of the same names; no range check
        // is made here, so the caller decides whether pages count from 0 or 1.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadServiceNewsList(UserInfoInstance.getInstance().getAuthorization(), pageIndex, pageSize), ServiceFragmentNewsResBean.class, new NetListeren<ServiceFragmentNewsResBean>() {
            @Override
            public void onSuccess(ServiceFragmentNewsResBean data) {
                if (mView != null) {
                    mView.loadServiceNewsListSuccess(data);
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
                // A failed page is not reported to the view either.
                super.onError(e);
            }
        });
    }
}
