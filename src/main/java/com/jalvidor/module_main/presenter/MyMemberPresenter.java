/*
 * Pages through the account's members and deletes one of them for MyMemberIView. Both calls use
 * the stored authorization, show loading in onStart and hide it in onEnd. Only the list load
 * reports failures to the view through error(e); a failed delete gets NetListeren's default
 * handling alone.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.MemberResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.MyMemberIView;

public class MyMemberPresenter extends BaseMvpPresenter<MyMemberIView> {

    /**
     * page and pageSize are sent unchanged, so the view owns the paging count, and no check is
     * made for zero or negative values.
     */
    public void loadMemeber(int page, int pageSize) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadMemeber(UserInfoInstance.getInstance().getAuthorization(), page, pageSize), MemberResBean.class, new NetListeren<MemberResBean>() {
            @Override
            public void onSuccess(MemberResBean memberResBean) {
                if(mView!=null){
                    mView.loadMemeberSuccess(memberResBean);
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
                if(mView!=null){
                    // The view also hears about the failure, after the default handling in
                    // super.onError has run.
                    mView.error(e);
                }
            }
        });
    }

    /**
     * position is never sent to the server. It is captured by the anonymous listener, which is why
     * it is final, and handed back through delectUserSuccess so the view knows which item the
     * delete was for.
     */
    public void delectUser(int userId, final int position) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).delectUser(UserInfoInstance.getInstance().getAuthorization(), userId), BaseBean.class, new NetListeren<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if(mView!=null){
                    mView.delectUserSuccess(position);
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
