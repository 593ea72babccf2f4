/*
 * Fetches one page of home news with the bearer header and sends start, end, success and failure
 * to the view, each behind a null check on mView.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.NewsResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.HomeIView;

/**
 * Loads the home page news. Failures go to the view, which shows its tip views.
 */
public class HomePresenter extends BaseMvpPresenter<HomeIView> {

    /**
     * 获取首页新闻
     */
    public void loadNews(int page, int pageSize) {
        // page and pageSize pass through unchanged; no bounds are applied here.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class)
                .loadHomeNews(UserInfoInstance.getInstance().getAuthorization(), page, pageSize), NewsResBean.class, new NetListeren<NewsResBean>() {
            @Override
            public void onSuccess(NewsResBean data) {
                // The whole reply, paging numbers included, goes to the view.
                if (mView != null) {
                    mView.loadNewsSuccess(data);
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
                // The base listener's handling runs first, and only then is the exception handed
                // to the view.
                super.onError(e);
                if (mView != null) {
                    mView.error(e);
                }
            }
        });
    }
}
