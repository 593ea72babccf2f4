/*
 * Shows the current user's profile header and a paged list of family members, with routes to add,
 * edit, delete and face-register members. init places the header below a transparent status bar,
 * fills it from UserInfoInstance and loads page 1. MyScrollListeren then requests further pages as
 * the list scrolls. loadMemeberSuccess keeps pageIndex and pageCount in step with the server and
 * keeps one empty item at the end for the add-member entry. A child screen started with request
 * code 10 that returns result 10 triggers a reload from page 1.
 */
package com.jalvidor.module_main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.other.VItemDecoration;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.utils.StatusUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.widght.CircleImageView;
import com.velnelio.library_common.widght.recyclerviewadapter.ScrollListener;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.MyMemberAdapter;
import com.jalvidor.module_main.faceregist.cameraview.CameraActivity;
import com.jalvidor.module_main.model.FaceBean;
import com.jalvidor.module_main.model.MemberResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.presenter.MyMemberPresenter;
import com.jalvidor.module_main.view.MyMemberIView;

import java.util.List;

/**
 * 家庭成员
 */

public class MyMemberActivity extends BaseMvpActivity<MyMemberIView,MyMemberPresenter> implements MyMemberIView, MyMemberAdapter.AddClickCall {

    private RecyclerView recyclerView;

    private MyMemberAdapter mAdapter;

    private RelativeLayout titleLayout;

    private CircleImageView headIv;
    private TextView usrnameTv;

    private TextView mobileTv;

    /**
     * Falls back to the default head photo when the image fails to load.
     */
    private RequestOptions options=new RequestOptions().error(R.mipmap.ic_headphoto);


    /**
     * pageIndex is 1-based; onLoadMore raises it, error lowers it, and each response overwrites it
     * with the page number the server reports.
     */
    private int pageIndex=1;
    private int pageCount;
    private int pageSize=10;

    /**
     * Forces the next response to replace the list even when it does not report page 1; cleared
     * once used.
     */
    private boolean refresh=false;


    private MyScrollListeren scrollListeren;

    @Override
    public MyMemberPresenter initPresenter() {
        return new MyMemberPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member;
    }

    @Override
    public void init() {
        titleLayout= findViewById(R.id.title_layout);
        headIv= findViewById(R.id.userphoto_iv);
        usrnameTv= findViewById(R.id.username_tv);
        mobileTv= findViewById(R.id.mobile_tv);

        recyclerView= findViewById(R.id.recyclerview);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Kept in a field because loadMemeberSuccess and error switch its load-more state.
        scrollListeren=new MyScrollListeren(manager);
        recyclerView.addOnScrollListener(scrollListeren);

        recyclerView.addItemDecoration(new VItemDecoration(CommUtil.dp2px(10),true));

        mAdapter = new MyMemberAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickCall(this);

        setTopHeight();

        setUserData();

        load();
    }

    private void load() {
        presenter.loadMemeber(pageIndex,pageSize);
    }

    private void setUserData() {

        FaceBean face=UserInfoInstance.getInstance().getFace();
        if(face!=null){
            // The image URL is the configured base URL followed by the face's image path; without
            // a face the view keeps what it had.
            GlideUtils.display(this, InterfaceConfig.BASEURL +face.getImage(),headIv,options);
        }

        usrnameTv.setText(UserInfoInstance.getInstance().getName());
        mobileTv.setText("手机："+ UserInfoInstance.getInstance().getMobile());

    }

    @Override
    public void error(Exception e) {
        // A failed load-more gives its page back and lets the next scroll ask for it again.
        if(pageIndex>1){
            pageIndex--;
            scrollListeren.setLoadMore(true);
        }
    }

    private void setTopHeight() {
        // 透明状态栏
        int statusBarHeight = CommUtil.getStatusBarHeight(this);
        // Fresh params replace the title layout's own, so only this width, height and top margin
        // apply; the margin equals the status bar height, so the title sits below the transparent
        // bar set in setStatusColor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(params);
    }

    @Override
    public String getATitle() {
        return "家庭成员";
    }


    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void addClick() {
        goToForResult(AddMemberActivity.class,10);
    }

    @Override
    public void delect(int userId,int position) {
        presenter.delectUser(userId,position);
    }

    @Override
    public void modify(MemberResBean.DataBean bean) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",bean);
        // Editing reuses AddMemberActivity with the member under key "data" and the same request
        // code as addClick, so both end in the same reload.
        goToForResult(AddMemberActivity.class,bundle,10);
    }

    @Override
    public void toRegistFace(int userId) {
        Bundle bundle=new Bundle();
        bundle.putInt("userId",userId);
        goToForResult(CameraActivity.class,bundle,10);
    }


    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this,true,false);
    }

    @Override
    public void loadMemeberSuccess(MemberResBean bean) {

        // 获取页面基础信息
        int index = bean.getPageIndex();
        // The page number is taken from the response, not from the local counter.
        pageIndex=index;

        int count = bean.getPageCount();
        pageCount=count;

        // Example: page 1 with 10 members is handed over as 11 items, the last one empty. Page 2
        // first drops that empty item from the adapter's list, then its own data gets a new empty
        // item before being handed over. The response's data list must be non-null, since the
        // placeholder is added to it directly.
        if(index==1||refresh){
            mAdapter.getDataList().clear();
            refresh=false;
        }else{
            // 去掉上一页末尾的添加成员选项，本页末尾会再加一个
            mAdapter.getDataList().remove(mAdapter.getDataList().size()-1);
        }

        // 获取该页数据集合
        List< MemberResBean.DataBean> data = bean.getData();
        // 添加一个默认数据用来显示添加成员选项
        data.add(new MemberResBean.DataBean());
        mAdapter.setDataList(data);

        // 如果此页小于总页数，则说明仍有下一页数据，保持上拉刷新效果
        if(index<count){
            mAdapter.setHasMoreData(true);
            scrollListeren.setLoadMore(true);
        }else{
            // 否则，就说明没有下一页数据了，这个时候置加载更多效果为false
            mAdapter.setHasMoreData(false);
            scrollListeren.setLoadMore(false);
        }
    }

    @Override
    public void delectUserSuccess(int position) {
        ToastUtil.showCustomToast("删除成功");
        // position is the one passed to delect and carried through the presenter.
        mAdapter.removeByPos(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==10&&resultCode==10){
            // 添加成功或修改成功
            pageIndex=1;
            refresh=true;
            load();
            setUserData();
        }
    }

    public class MyScrollListeren extends ScrollListener{

        public MyScrollListeren(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }
        @Override
        public void onLoadMore() {
            // The page is raised before the request; if it fails, error lowers it back.
            pageIndex++;
            load();

        }
    }
}
