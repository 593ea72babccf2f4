/*
 * Loads one page of news messages of a given type for NewsMessageIView. The request carries the
 * stored authorization plus type, page and pageSize unchanged. onStart and onEnd show and hide
 * loading, and the parsed NewsResBean goes to loadNewsSuccess.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.NewsResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.NewsMessageIView;

public class NewsMessagePresenter extends BaseMvpPresenter<NewsMessageIView> {

    public void loadAllNews(int type, int page, int pageSize) {
        // No range check is made on type, page or pageSize, and their meaning is set by the
        // server.
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadAllNews(UserInfoInstance.getInstance().getAuthorization(), type, page, pageSize), NewsResBean.class, new NetListeren<NewsResBean>() {
            @Override
            public void onSuccess(NewsResBean newsResBean) {
                if(mView!=null){
                    mView.loadNewsSuccess(newsResBean);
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
                // NetListeren's default handling toasts the failure; the view then gets it too.
                super.onError(e);
                // This is guarded like the other callbacks, because mView may already be null when
                // the failure arrives.
                if(mView!=null){
                    mView.error(e);
                }
            }
        });
    }
}
