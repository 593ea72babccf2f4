/*
 * Shows a paged list of news messages, filtered by a numeric type, that the presenter loads into a
 * RecyclerView below a banner. init connects the scroll listener and the adapter and then requests
 * page 1. Each scroll to the end bumps page and calls load, and loadNewsSuccess sets page to the
 * server's page index and decides whether more pages may be requested. Picking a name in the
 * filter dialog sets type, resets page and sets isRefresh, then reloads, so the adapter's list is
 * cleared before the next result is handed to it.
 */
package com.jalvidor.module_main.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.widght.recyclerviewadapter.ScrollListener;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.NewsMessageAdapter;
import com.jalvidor.module_main.model.NewsResBean;
import com.jalvidor.module_main.presenter.NewsMessagePresenter;
import com.jalvidor.module_main.view.NewsMessageIView;
import com.jalvidor.module_main.widgth.NewsTypeDialog;
import com.youth.banner.Banner;

import java.util.List;

public class NewsMessageActivity extends BaseMvpActivity<NewsMessageIView, NewsMessagePresenter> implements NewsMessageIView {

    private Banner banner;
    private TextView filterTv;
    private RecyclerView recyclerView;
    private NewsMessageAdapter mAdapter;
    /**
     * Page number starting at 1, sent with each request and overwritten by the server's page index
     * on success.
     */
    private int page = 1;
    /**
     * Rows requested per page.
     */
    private int page_size = 3;
    /**
     * Starts at 0, which none of the dialog choices sets, so loads use type 0 until a filter is
     * picked.
     */
    private int type;
    /**
     * True for the first load and after a filter change; loadNewsSuccess clears the adapter's list
     * once and then resets this flag, so later pages are not wiped.
     */
    private boolean isRefresh = true;
    private NewsTypeDialog newsTypeDialog;

    @Override
    public NewsMessagePresenter initPresenter() {
        return new NewsMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_message;
    }

    @Override
    public void init() {
        banner = findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        filterTv = findViewById(R.id.filter_tv);
        recyclerView = findViewById(R.id.news_recyclerview);
        filterTv.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Built with the same layout manager the RecyclerView uses, and kept in a field so the
        // success and error callbacks can turn further loading on or off.
        scrollListeren = new MyScrollListeren(manager);
        recyclerView.addOnScrollListener(scrollListeren);
        mAdapter = new NewsMessageAdapter(this);
        recyclerView.setAdapter(mAdapter);
        load();
    }

    private void load() {
        presenter.loadAllNews(type, page, page_size);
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
        // A failed load-more gives its page back and lets the next scroll ask for it again.
        if (page > 1) {
            page--;
            scrollListeren.setLoadMore(true);
        }
    }

    @Override
    public void loadNewsSuccess(NewsResBean bean) {
        // Taking the page from the response keeps the local counter in line with the page the
        // server actually returned.
        page = bean.getPageIndex();
        int pageCount = bean.getPageCount();
        List<NewsResBean.DataBean> data = bean.getData();
        if (isRefresh) {
            mAdapter.getDataList().clear();
            isRefresh = false;
        }
        mAdapter.setDataList(data);
        // Example: pageIndex 2 of pageCount 3 keeps loading enabled; pageIndex 3 of 3 turns it off
        // and tells the adapter there is no more data.
        if (page < pageCount) {
            mAdapter.setHasMoreData(true);
            scrollListeren.setLoadMore(true);
        } else {
            mAdapter.setHasMoreData(false);
            scrollListeren.setLoadMore(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.filter_tv) {
            showSelectDialog();
        }

    }

    private void showSelectDialog() {
        if (newsTypeDialog == null) {
            // Created only on first use; the listener attached here keeps serving every later
            // opening of the dialog.
            newsTypeDialog = new NewsTypeDialog(this, R.style.common_loading_dialog);
            newsTypeDialog.setListeren(new NewsTypeDialog.SelectedListeren() {
                @Override
                public void selected(String name) {
                    filterTv.setText(name);
                    if ("社区通知".equals(name)) {
                        type = 1;
                    } else if ("全部通知".equals(name)) {
                        type = -1;
                    } else if ("系统通知".equals(name)) {
                        type = 10;
                    }
                    // A name matching none of the three branches keeps the previous type but still
                    // reloads from page 1.
                    isRefresh = true;
                    page = 1;
                    load();
                }
            });
        }
        newsTypeDialog.showDialog();
    }

    private MyScrollListeren scrollListeren;

    public class MyScrollListeren extends ScrollListener {

        public MyScrollListeren(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore() {
            // The counter moves before the request is made; error rolls it back if this page
            // fails.
            page++;
            load();

        }
    }

    @Override
    public String getATitle() {
        return "动态消息";
    }
}
