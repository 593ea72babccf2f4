/*
 * Shows the paged list of door-open records, filtered by the access method picked from the
 * title-bar dialog. init builds the list and the date formatters, then requests page 1; the
 * presenter answers through loadOpenDoorRecordSuccess or error. On success the new page is merged
 * with the rows already shown, each row gets a display date and time, and load-more stays on while
 * pages remain. page, action_type and isRefresh are shared by the filter dialog, the scroll
 * listener and the retry taps, and all of them reload through loadRecord.
 */
package com.jalvidor.module_main.ui;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.ViewClickCallBack;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.velnelio.library_common.widght.recyclerviewadapter.ScrollListener;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.OpenDoorRecordAdapter;
import com.jalvidor.module_main.model.OpenDoorRecordResBean;
import com.jalvidor.module_main.presenter.OpenDoorRecordPresenter;
import com.jalvidor.module_main.view.OpenDoorRecordIView;
import com.jalvidor.module_main.widgth.OpenDoorRecordDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpenDoorRecordActivity extends BaseMvpActivity<OpenDoorRecordIView, OpenDoorRecordPresenter> implements OpenDoorRecordIView {

    private ErrorAndEmptyTipView tipView;
    private RecyclerView recyclerView;
    private OpenDoorRecordAdapter mAdapter;
    private MyScrollListeren scrollListeren;
    /**
     * 1-based page to request; overwritten by the page index the server returns, and raised by one
     * on each scroll-triggered load.
     */
    private int page = 1;
    private int page_size = 20;
    /**
     * Total pages reported by the last response; page < pageCount decides whether more can load.
     */
    private int pageCount;

    /**
     * Filter code sent with every request; 0 until a dialog choice sets it.
     */
    private int action_type = 0;
    private TextView rightTv;
    private OpenDoorRecordDialog selectDialog;
    /**
     * When true, the next successful response replaces the shown rows instead of appending to
     * them; a filter change sets it and the response clears it.
     */
    private boolean isRefresh = true;
    @Override
    public OpenDoorRecordPresenter initPresenter() {
        return new OpenDoorRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_door_record;
    }

    @Override
    public void init() {
        tipView = findViewById(R.id.tipview);
        rightTv = findViewById(R.id.right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("全部");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sanjiao);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; here
        // 10x6 dp, drawn to the right of the text.
        drawable.setBounds(0, 0, CommUtil.dp2px(10), CommUtil.dp2px(6));
        rightTv.setCompoundDrawables(null, null, drawable, null);
        rightTv.setCompoundDrawablePadding(CommUtil.dp2px(6));
        rightTv.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        scrollListeren = new MyScrollListeren(manager);
        recyclerView.addOnScrollListener(scrollListeren);
        mAdapter = new OpenDoorRecordAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // sortList uses these, so init must run before any response arrives: format parses the
        // server's create_time, and format2 and format3 split it into a date label and a time
        // label.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format2 = new SimpleDateFormat("yyyy年MM月dd日");
        format3 = new SimpleDateFormat("HH:mm:ss");

        loadRecord();
    }

    /**
     * 请求开门记录
     */
    private void loadRecord() {
        // Sends the current page and filter, so callers set those first.
        presenter.loadOpenDoorRecord(page, page_size, action_type);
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
        if (e instanceof NetException) {
            NetException exception = (NetException) e;
            // Code 5001 shows the network-error tip and any other NetException the data-error tip;
            // exceptions of other types leave the screen as it is.
            if (exception.getCode() == 5001) {
                setTipViewNetWorkError();
            } else {
                setTipViewDataError();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.right_tv) {
            showSelectDialog();
        }
    }

    private void showSelectDialog() {
        // The dialog and its listener are built once and reused on later clicks.
        if (null == selectDialog) {
            selectDialog = new OpenDoorRecordDialog(this, R.style.common_loading_dialog);
            selectDialog.setListeren(new OpenDoorRecordDialog.SelectedListeren() {
                @Override
                public void selected(String str) {
                    rightTv.setText(str);
                    // Maps the chosen label to the filter code sent to the server: IC card 1, ID
                    // card 2, face 3, temporary password 4, remote call 5.
                    if ("IC卡".equals(str)) {
                        action_type = 1;
                    } else if ("远程呼叫".equals(str)) {
                        action_type = 5;
                    } else if ("身份证".equals(str)) {
                        action_type = 2;
                    } else if ("临时密码".equals(str)) {
                        action_type = 4;
                    } else if ("人脸识别".equals(str)) {
                        action_type = 3;
                    }
                    // A new filter restarts from page 1 and marks the response to replace, not
                    // extend, the current rows.
                    isRefresh = true;
                    page = 1;
                    loadRecord();
                }
            });
        }
        selectDialog.showDialog();
    }

    @Override
    public void loadOpenDoorRecordSuccess(OpenDoorRecordResBean recordBean) {
        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if (null != recordBean) {
            // Syncs paging with the server: for example pageIndex 1 with pageCount 3 turns
            // load-more on, and pageIndex 3 turns it off.
            page = recordBean.getPageIndex();
            pageCount = recordBean.getPageCount();
            // Clearing here makes sortList see only the new rows; otherwise it appends them to the
            // rows already shown.
            if(isRefresh){
                mAdapter.getDataList().clear();
                isRefresh = false;
            }
            // sortList reads the adapter's rows before the next line clears them, so this order
            // keeps earlier pages while the adapter receives one merged list.
            ArrayList<OpenDoorRecordResBean.DataBean> list = sortList(recordBean.getData());
            mAdapter.getDataList().clear();
            mAdapter.setDataList(list);

            //判断是否可以上拉加载
            if (page < pageCount) {
                mAdapter.setHasMoreData(true);
                scrollListeren.setLoadMore(true);
            } else {
                mAdapter.setHasMoreData(false);
                scrollListeren.setLoadMore(false);
            }

            // An empty merged list swaps the list for the no-data tip.
            if(mAdapter.getDataList().size() == 0){
                setTipViewNoData();
            }
        }
    }

    private SimpleDateFormat format, format2, format3;

    /**
     * Returns a new list holding the shown rows followed by the new rows, in that order, and fills
     * each row's openDate, openTime and dateShow. A row shows its date header when it is first or
     * its date differs from the row before: three rows where the first two share a day and the
     * third falls on the next get true, false, true. If a create_time fails to parse, the
     * exception is swallowed, the loop stops there and the list is still returned with the later
     * rows left as they were.
     */
    private ArrayList<OpenDoorRecordResBean.DataBean> sortList(List<OpenDoorRecordResBean.DataBean> list) {
        ArrayList<OpenDoorRecordResBean.DataBean> dataBeans = new ArrayList<>();
        dataBeans.addAll(mAdapter.getDataList());
        dataBeans.addAll(list);
        if (dataBeans.size() == 0) {
            return dataBeans;
        }
        try {
            // A single row has no neighbour to compare with, so it is formatted alone and always
            // shows its date.
            if (dataBeans.size() == 1) {
                OpenDoorRecordResBean.DataBean bean = dataBeans.get(0);
                String create_time = bean.getCreate_time();
                Date dt = format.parse(create_time);
                String format2Str = format2.format(dt);
                String format3Str = format3.format(dt);
                bean.setOpenDate(format2Str);
                bean.setOpenTime(format3Str);
                bean.setDateShow(true);
                return dataBeans;
            }
            // Each pass formats both neighbours, so every row after the first is formatted twice,
            // with the same result each time.
            for (int i = 1; i < dataBeans.size(); i++) {
                OpenDoorRecordResBean.DataBean bean1 = dataBeans.get(i - 1);
                OpenDoorRecordResBean.DataBean bean2 = dataBeans.get(i);
                //获取第一个的日期和时间
                String create_time1 = bean1.getCreate_time();
                Date dt1 = format.parse(create_time1);
                String format2Str1 = format2.format(dt1);
                String format3Str1 = format3.format(dt1);

                //获取第二个的日期和时间
                String create_time2 = bean2.getCreate_time();
                Date dt2 = format.parse(create_time2);
                String format2Str2 = format2.format(dt2);
                String format3Str2 = format3.format(dt2);

                bean1.setOpenDate(format2Str1);
                bean1.setOpenTime(format3Str1);
                bean2.setOpenDate(format2Str2);
                bean2.setOpenTime(format3Str2);

                //判断是否显示日期
                if (i == 1) {
                    bean1.setDateShow(true);
                }
                if (!format2Str1.equals(format2Str2)) {
                    bean2.setDateShow(true);
                } else {
                    bean2.setDateShow(false);
                }
            }
        } catch (Exception e) {
        }
        return dataBeans;
    }

    /**
     * Hides the list and shows the network-error tip; a tap retries with the same page and filter.
     */
    public void setTipViewNetWorkError() {
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNetConnetError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                loadRecord();
            }
        });
    }

    /**
     * Same as the network case, but with the data-error tip.
     */
    public void setTipViewDataError() {
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipDataError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                loadRecord();
            }
        });
    }

    /**
     * Shown when a response leaves no rows; a tap reloads the current page and filter.
     */
    public void setTipViewNoData(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNoData();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                loadRecord();
            }
        });
    }

    @Override
    public String getATitle() {
        return "开门记录";
    }


    /**
     * Bound to the list's layout manager; loadOpenDoorRecordSuccess switches load-more on and off
     * through setLoadMore.
     */
    public class MyScrollListeren extends ScrollListener {
        public MyScrollListeren(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore() {
            // Requests the page after the one the server last returned; the response appends
            // because isRefresh is false by then.
            page += 1;
            loadRecord();
        }
    }

}
