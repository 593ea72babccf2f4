/*
 * Builds a page of three separately loaded sections: a banner carousel, a four-column function
 * grid and a two-column recommendation grid, inside a refresh layout whose refresh and load-more
 * are turned off. Data is not loaded in init but when the tab first becomes visible. initData
 * fires three presenter requests, and each success callback fills only its own section.
 * isFirstInit is shared by setUserVisibleHint and error, so a failed load lets the next visible
 * call load again. Banner clicks look up the tapped entry in the stored banners list.
 */
package com.jalvidor.module_main.ui.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velnelio.library_common.basemvp.BaseMvpFragment;
import com.velnelio.library_common.other.GridSpacingItemDecoration;
import com.velnelio.library_common.utils.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.LifeFunctionsAdapter;
import com.jalvidor.module_main.adapter.LifeRecommendAdapter;
import com.jalvidor.module_main.model.LifeBannersResBean;
import com.jalvidor.module_main.model.LifeFunctionsResBean;
import com.jalvidor.module_main.model.LifeRecommendResBean;
import com.jalvidor.module_main.presenter.LifeFragmentPresenter;
import com.jalvidor.module_main.utils.AppUtils;
import com.jalvidor.module_main.view.LifeFragmentIView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class LifeFragment extends BaseMvpFragment<LifeFragmentIView, LifeFragmentPresenter> implements LifeFragmentIView{

    private SmartRefreshLayout refreshLayout;
    private Banner banner;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private LifeFunctionsAdapter functionsAdapter;
    private LifeRecommendAdapter recommendAdapter;

    /**
     * Kept so the click listener can map a banner position to its entry; it is set only by a
     * successful banner load.
     */
    private List<LifeBannersResBean.DataBean> banners;

    private boolean isFirstInit = true;

    @Override
    public LifeFragmentPresenter initPresenter() {
        return new LifeFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lifefragment_layout;
    }

    @Override
    public void init(View view) {
        refreshLayout = view.findViewById(R.id.refrushlayout);
        banner = view.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        recyclerView1 = view.findViewById(R.id.recyclerview1);
        recyclerView2 = view.findViewById(R.id.recyclerview2);

        recyclerView1.setLayoutManager(new GridLayoutManager(activity, 4));
        functionsAdapter = new LifeFunctionsAdapter(activity);
        recyclerView1.setAdapter(functionsAdapter);

        recyclerView2.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(2,2,true,false));
        recommendAdapter = new LifeRecommendAdapter(activity);
        recyclerView2.setAdapter(recommendAdapter);

        // With both gestures off, the user cannot trigger a reload from this layout.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the fragment is attached. isAdded() blocks that early call
        // without clearing isFirstInit, so the first visible call after attaching loads the data,
        // once per instance, or again after a failed load.
        if (isVisibleToUser&&isAdded()&&isFirstInit){
            initData();
            isFirstInit = false;
        }
    }

    public void initData() {
        // The three requests run independently; if any one fails, error resets isFirstInit, and
        // the next visible call reloads all three, including sections that already succeeded.
        presenter.loadBanners();
        presenter.loadFunctions();
        presenter.loadRecommend();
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
    public void error(Exception e) {
        // The failure has been toasted; the next time the tab is shown it loads again.
        isFirstInit = true;
    }

    @Override
    public void loadLifeBannersSuccess(LifeBannersResBean lifeBannersResBean) {
        // A null response or null data leaves the banner untouched; an empty list is still passed
        // on.
        if (lifeBannersResBean!=null&&lifeBannersResBean.getData()!=null){
            banners = lifeBannersResBean.getData();
            //设置图片加载器
            //设置图片集合
            banner.setOnBannerListener(new MyOnBannerListener());
            // GlideImageLoader casts each image entry to DataBean, so setImages must receive this
            // DataBean list and not URL strings.
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(banners);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public void loadLifeFunctionsSuccess(LifeFunctionsResBean lifeFunctionsResBean) {
        if (lifeFunctionsResBean!=null&&lifeFunctionsResBean.getData()!=null){
            // A null response leaves the previous grid contents in place; the recommendation
            // callback below works the same way.
            functionsAdapter.setDatas(lifeFunctionsResBean.getData());
        }
    }

    @Override
    public void loadLifeRecommendSuccess(LifeRecommendResBean lifeRecommendResBean) {
        if (lifeRecommendResBean!=null&&lifeRecommendResBean.getData()!=null){
            recommendAdapter.setDatas(lifeRecommendResBean.getData());
        }
    }

    /**
     * An inner class, so it reads the fragment's current banners and activity at click time and
     * follows a later banner load.
     */
    public class MyOnBannerListener implements OnBannerListener{
        @Override
        public void OnBannerClick(int position) {
            if (banners!=null){
                // The click position is used directly as the index into the stored banners list.
                LifeBannersResBean.DataBean dataBean = banners.get(position);
                String target = dataBean.getTarget();
                String urlX = dataBean.getUrlX();
                AppUtils.jumpWeb(activity,urlX,target);
            }
        }
    }

    public class GlideImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one element of the list given to setImages, cast back to DataBean to get its
            // image address.
            GlideUtils.display(context,((LifeBannersResBean.DataBean)path).getImage(),imageView);
        }
    }
}
