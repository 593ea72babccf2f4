/*
 * Loads one page of news through the presenter when the view is bound, merges the grouped response
 * into a single list for HomeAdapter, and switches between that list and a tip view on empty or
 * failed results. The presenter reports back through showLoading/hideLoading, loadNewsSuccess or
 * error. Every tip state installs a retry callback that runs initData again with the same page and
 * page_size, since the shown code never changes them. onResume refreshes the adapter's header
 * apart from the news request.
 */
package com.jalvidor.module_main.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnelio.library_common.basemvp.BaseMvpFragment;
import com.velnelio.library_common.other.ViewClickCallBack;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.HomeAdapter;
import com.jalvidor.module_main.model.NewsBean;
import com.jalvidor.module_main.model.NewsResBean;
import com.jalvidor.module_main.presenter.HomePresenter;
import com.jalvidor.module_main.view.HomeIView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomeIView, HomePresenter> implements HomeIView{

    private HomeAdapter homeAdapter;
    private RecyclerView recyclerView;
    private ErrorAndEmptyTipView tipView;

    private int type = 0;
    /**
     * Page 1 with page size 2 is sent on the first load and on every retry.
     */
    private int page=1;
    private int page_size=2;

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.homefragment_layout;
    }

    @Override
    public void init(View view) {
        tipView = view.findViewById(R.id.tipview);
        recyclerView = view.findViewById(R.id.recyclerview);

        // Uses the activity field inherited from the base fragment as the context.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        homeAdapter = new HomeAdapter(activity);
        recyclerView.setAdapter(homeAdapter);
        // The first load starts as soon as the views are bound; after that only the tip retry
        // callbacks load again.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, whatever state the news list is in.
        homeAdapter.setHeadData();
    }

    public void initData() {
        presenter.loadNews(page,page_size);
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
        // Only a NetException changes the screen: code 5001 shows the network tip, any other code
        // shows the data-error tip, and other exceptions leave the views as they are.
        if (e instanceof NetException){
            if (((NetException) e).getCode()==5001){
                setTipViewNetWorkError();
            }else {
                setTipViewDataError();
            }
        }
    }

    @Override
    public void loadNewsSuccess(NewsResBean newsResBean) {
        // The list is shown before the data is checked, so an empty result hides it again through
        // setTipViewNoData.
        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if (newsResBean.getData()!=null&&!newsResBean.getData().isEmpty()){
            List<NewsResBean.DataBean> data = newsResBean.getData();
            List<NewsBean> result = new ArrayList<>();
            for(NewsResBean.DataBean bean:data){
                // Merges each group's items in order, e.g. groups of 2 and 3 items give 5 rows.
                result.addAll(bean.getList());
            }
            homeAdapter.setDatas(result);
        }else {
            setTipViewNoData();
        }
    }

    /**
     * This and the two setters below differ only in the tip message; each replaces the callback
     * with one that calls initData.
     */
    public void setTipViewNetWorkError(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNetConnetError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                initData();
            }
        });
    }

    public void setTipViewDataError(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipDataError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                initData();
            }
        });
    }

    public void setTipViewNoData(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNoData();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                initData();
            }
        });
    }

}
