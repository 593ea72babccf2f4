/*
 * Shows a service screen made of banners, function entries and a paged news list, all fed into one
 * ServiceFragmentAdapter. initData asks the presenter for the three parts. The presenter answers
 * through the load...Success callbacks, which pass the data to the adapter and save each response
 * as JSON through SharePreferensUtil. When error gets a NetException with code 5001,
 * setTipViewNetWorkError rebuilds the screen from those saved copies. Paging state sits in
 * pageIndex and pageCount, which are set only from the news response and which switch load-more on
 * or off.
 */
package com.jalvidor.module_main.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.velnelio.library_common.basemvp.BaseMvpFragment;
import com.velnelio.library_common.other.VItemDecoration;
import com.velnelio.library_common.other.ViewClickCallBack;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.utils.SharePreferensUtil;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.ServiceFragmentAdapter;
import com.jalvidor.module_main.model.ServiceFragmentBannerResBean;
import com.jalvidor.module_main.model.ServiceFragmentFunctionResBean;
import com.jalvidor.module_main.model.ServiceFragmentNewsResBean;
import com.jalvidor.module_main.presenter.ServiceFragmentPresenter;
import com.jalvidor.module_main.ui.RemoteOpenDoorActivity;
import com.jalvidor.module_main.view.ServiceFragmentIView;

public class ServiceFragment extends BaseMvpFragment<ServiceFragmentIView, ServiceFragmentPresenter>
        implements ServiceFragmentIView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ErrorAndEmptyTipView tipView;
    private ServiceFragmentAdapter mAdapter;
    private ImageView unlockIv;

    private int type = 0;
    /**
     * Current news page as the server reports it; it starts at 1 and is replaced only in
     * loadServiceNewsListSuccess.
     */
    private int pageIndex = 1;
    private int page_size = 10;
    /**
     * Total page count from the last news response, compared with pageIndex to decide whether
     * load-more stays on.
     */
    private int pageCount = 0;

    @Override
    public ServiceFragmentPresenter initPresenter() {
        return new ServiceFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.servicefragment_layout;
    }

    @Override
    public void init(View view) {
        unlockIv = view.findViewById(R.id.unlock_iv);
        refreshLayout = view.findViewById(R.id.refrushlayout);
        tipView = view.findViewById(R.id.tipview);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new VItemDecoration(2, false));

        mAdapter = new ServiceFragmentAdapter(activity);
        recyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is off, so only load-more at the end of the list sends requests; it
        // starts enabled until the first news response says otherwise.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the next page; pageIndex changes only when loadServiceNewsListSuccess
                // takes the server's page index, so a failed request is asked for again.
                presenter.loadNewsList(pageIndex + 1, page_size);
            }
        });

        unlockIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTo(RemoteOpenDoorActivity.class);
            }
        });
        // Runs after the adapter and listeners exist, because the presenter callbacks write into
        // mAdapter and refreshLayout.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.setHeadData();
    }

    public void initData() {
        presenter.loadBanners();
        presenter.loadFunctions();
        // Requests the current pageIndex, which is 1 only until a load-more succeeds.
        presenter.loadNewsList(pageIndex, page_size);
    }

    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
        // Each request ends here, after success or failure, so a pending load-more is finished.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void error(Exception ex) {
        // Only a NetException with code 5001 is handled; any other exception leaves the screen
        // unchanged here.
        if (ex instanceof NetException) {
            if (((NetException) ex).getCode() == 5001) {
                setTipViewNetWorkError();
            }
        }
    }

    @Override
    public void loadServiceBannersSuccess(ServiceFragmentBannerResBean bean) {
        // A response with null data is ignored, so neither the adapter nor the saved copy is
        // overwritten.
        if (bean.getData() != null) {
            mAdapter.setBanners(bean.getData());
            // Saves the whole response, not only its data, so setTipViewNetWorkError can parse it
            // back into the same bean type.
            SharePreferensUtil.putString("key_userinfo", JSON.toJSONString(bean), "key_service_banner");
        }
    }

    @Override
    public void loadServiceFunctionsSuccess(ServiceFragmentFunctionResBean bean) {
        if (bean.getData() != null) {
            mAdapter.setFunctions(bean.getData());
            SharePreferensUtil.putString("key_userinfo", JSON.toJSONString(bean), "key_service_functions");
        }
    }

    @Override
    public void loadServiceNewsListSuccess(ServiceFragmentNewsResBean bean) {
        if (bean.getData() != null) {
            pageIndex = bean.getPageIndex();
            pageCount = bean.getPageCount();
            // Load-more stays on while pages remain: pageIndex 2 of pageCount 5 keeps it enabled,
            // while 5 of 5, or a server index past the count, turns it off.
            if (pageIndex < pageCount) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            mAdapter.setDatas(bean.getData());
            // Only the first page is saved, so the offline fallback shows page 1 however far the
            // user had scrolled.
            if (pageIndex == 1) {
                SharePreferensUtil.putString("key_userinfo", JSON.toJSONString(bean), "key_service_newslist");
            }
        }
    }

    /**
     * Fallback for network failure: reads the three saved responses and feeds each non-empty one
     * back into the adapter. A part that was never saved is skipped and keeps whatever the adapter
     * already shows. pageIndex and the load-more state are left untouched.
     */
    public void setTipViewNetWorkError() {
        String key_service_banner = SharePreferensUtil.getString("key_userinfo", "key_service_banner");
        String key_service_functions = SharePreferensUtil.getString("key_userinfo", "key_service_functions");
        String key_service_newslist = SharePreferensUtil.getString("key_userinfo", "key_service_newslist");
        if (!TextUtils.isEmpty(key_service_banner)) {
            ServiceFragmentBannerResBean serviceFragmentBannerResBean = JSON.parseObject(key_service_banner, ServiceFragmentBannerResBean.class);
            if (serviceFragmentBannerResBean != null) {
                mAdapter.setBanners(serviceFragmentBannerResBean.getData());
            }
        }
        if (!TextUtils.isEmpty(key_service_functions)) {
            ServiceFragmentFunctionResBean serviceFragmentFunctionResBean = JSON.parseObject(key_service_functions, ServiceFragmentFunctionResBean.class);
            if (serviceFragmentFunctionResBean != null) {
                mAdapter.setFunctions(serviceFragmentFunctionResBean.getData());
            }
        }
        if (!TextUtils.isEmpty(key_service_newslist)) {
            ServiceFragmentNewsResBean serviceFragmentNewsResBean = JSON.parseObject(key_service_newslist, ServiceFragmentNewsResBean.class);
            // Unlike banners and functions, the news data is checked for null before it reaches
            // the adapter.
            if ((serviceFragmentNewsResBean != null) && (serviceFragmentNewsResBean.getData() != null)) {
                mAdapter.setDatas(serviceFragmentNewsResBean.getData());
            }
        }
    }

    /**
     * Swaps the list for the tip view with a data-error message; tapping the tip runs initData
     * again, which requests page pageIndex rather than resetting to 1.
     */
    public void setTipViewDataError() {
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

    /**
     * Same swap as setTipViewDataError but with the no-data message; the retry works the same way.
     */
    public void setTipViewNoData() {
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
