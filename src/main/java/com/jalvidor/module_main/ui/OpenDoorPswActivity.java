/*
 * Lists the user's door passwords fetched by the presenter and lets the user apply for a new
 * temporary one, after which the list is fetched again. A single ErrorAndEmptyTipView takes the
 * RecyclerView's place on a network failure, on other server errors or on an empty response. Each
 * of those states points the tip view's click back at load, so tapping it repeats the same
 * request. The first request and every retry all go through load.
 */
package com.jalvidor.module_main.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.VItemDecoration;
import com.velnelio.library_common.other.ViewClickCallBack;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.OpenDoorPswAdapter;
import com.jalvidor.module_main.model.ApplyOpenDoorPswResBean;
import com.jalvidor.module_main.model.OpenDoorPswResBean;
import com.jalvidor.module_main.presenter.OpenDoorPswPresenter;
import com.jalvidor.module_main.view.OpenDoorPswIView;

public class OpenDoorPswActivity extends BaseMvpActivity<OpenDoorPswIView, OpenDoorPswPresenter>
        implements OpenDoorPswIView {

    private TextView applyPswTv;
    private RecyclerView recyclerView;
    private OpenDoorPswAdapter mAdapter;
    private ErrorAndEmptyTipView tipView;

    @Override
    public OpenDoorPswPresenter initPresenter() {
        return new OpenDoorPswPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_door_psw;
    }

    @Override
    public void init() {
        // animType is a field of the base activity, set here before any view is looked up.
        animType = 1;
        tipView = findViewById(R.id.tipview);
        recyclerView = findViewById(R.id.recyclerview);
        applyPswTv = findViewById(R.id.apply_psw_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a decoration with 10 dp spacing.
        recyclerView.addItemDecoration(new VItemDecoration(CommUtil.dp2px(10), true));
        mAdapter = new OpenDoorPswAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The activity handles this click itself in onClick, after the base class has seen it.
        applyPswTv.setOnClickListener(this);
        load();
    }

    private void load() {
        presenter.loadOpenDoorPsw();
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
        // Errors that are not a NetException leave the screen as it is, with no tip view shown.
        if (e instanceof NetException) {
            int code = ((NetException) e).getCode();
            // 5001: network connection error
            if (code == 5001) {
                setTipViewNetWorkError();
            } else {
                setTipViewDataError();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.apply_psw_tv) {
            presenter.applyOpenDoorPsw();
        }

    }

    @Override
    public void loadOpenDoorPswSuccess(OpenDoorPswResBean bean) {
        // The list is shown and the tip view hidden first, so a prior error state is cleared; the
        // no-data branch then swaps them back.
        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        // Only a null bean or null data counts as empty; a non-null but empty list is still handed
        // to the adapter.
        if (bean == null || bean.getData() == null) {
            setTipViewNoData();
        } else {
            mAdapter.setDatas(bean.getData());
        }
    }

    @Override
    public void applyOpenDoorPswSuccess(ApplyOpenDoorPswResBean bean) {
        ToastUtil.showCustomToast("申请临时密码成功");
        // Reloading after a successful application makes the new password appear in the list.
        load();
    }

    /**
     * Hides the list, shows the connection-error tip, and makes a tap on the tip call load again.
     */
    public void setTipViewNetWorkError() {
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNetConnetError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                load();
            }
        });
    }

    /**
     * Same swap as the network case but with the data-error tip; tapping it retries load.
     */
    public void setTipViewDataError() {
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipDataError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                load();
            }
        });
    }

    /**
     * Used when the response carries no data; tapping the tip requests the list again.
     */
    public void setTipViewNoData() {
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNoData();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                load();
            }
        });
    }

    @Override
    public String getATitle() {
        return "开门密码";
    }
}
