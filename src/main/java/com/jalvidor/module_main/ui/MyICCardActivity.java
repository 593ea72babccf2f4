/*
 * Shows the user's IC cards, opens card registration, and asks for confirmation before unbinding a
 * card or reporting it lost. init builds the list, hooks the adapter's ClickListeren and the
 * register button to this activity, and calls load. The presenter replies through
 * loadIcCardSuccess, unBindIcCardSuccess, lossICCardSuccess or error. A successful change, and a
 * registration that returns result code 10, ends in load, so the list is fetched again rather than
 * edited locally.
 */
package com.jalvidor.module_main.ui;

import android.content.Intent;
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
import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.MyICCardAdapter;
import com.jalvidor.module_main.model.MyICCardResBean;
import com.jalvidor.module_main.presenter.MyICCardPresenter;
import com.jalvidor.module_main.view.MyICCardIView;

/**
 * IC管理
 */

public class MyICCardActivity extends BaseMvpActivity<MyICCardIView,MyICCardPresenter> implements MyICCardIView, MyICCardAdapter.ClickListeren {

    private RecyclerView recyclerView;
    private MyICCardAdapter mAdapter;
    private ErrorAndEmptyTipView tipView;

    private TextView registTv;

    @Override
    public MyICCardPresenter initPresenter() {
        return new MyICCardPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_iccard;
    }

    @Override
    public void init() {
        tipView= findViewById(R.id.tipview);
        registTv= findViewById(R.id.regist_iccard_tv);
        recyclerView= findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Items are spaced 6 dp apart, converted to pixels by CommUtil.dp2px.
        recyclerView.addItemDecoration(new VItemDecoration(CommUtil.dp2px(6),false));
        recyclerView.setHasFixedSize(true);

        mAdapter = new MyICCardAdapter(this);
        mAdapter.setClickListeren(this);
        recyclerView.setAdapter(mAdapter);

        // The activity itself is the click listener; onClick below picks out the register button
        // by id after passing the click to the base class.
        registTv.setOnClickListener(this);

        load();

    }

    private void load() {
        presenter.loadIcCard();
    }


    @Override
    public String getATitle() {
        return "IC卡管理";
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
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.regist_iccard_tv){
            // Request code 10 is what onActivityResult checks before reloading.
            goToForResult(ICCardRegistActivity.class,10);
        }
    }

    @Override
    public void error(Exception e) {
        // Only NetException changes the screen: code 5001 selects the network-error tip and any
        // other code the data-error tip.
        if(e instanceof NetException){
            if(((NetException) e).getCode()==5001){
                setTipViewNetWorkError();
            }else{
                setTipViewDataError();
            }
        }
    }

    @Override
    public void loadIcCardSuccess(MyICCardResBean bean) {
        // The list is shown first and hidden again by setTipViewNoData when the response or its
        // data is null.
        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if(bean!=null&&bean.getData()!=null){
            mAdapter.setDatas(bean.getData());
        }else{
            setTipViewNoData();
        }
    }

    @Override
    public void unBindIcCardSuccess() {
        ToastUtil.showCustomToast("解绑成功");
        load();
    }

    @Override
    public void lossICCardSuccess() {
        ToastUtil.showCustomToast("挂失成功");
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 10; any other result from the registration screen leaves the list as
        // it is.
        if(requestCode==10&&resultCode==10){
            load();
        }
    }

    /**
     * id and name come from the tapped item; id is captured for the confirm button and name
     * appears only in the prompt.
     */
    @Override
    public void unBindClick(final int id,String name) {
        // 解绑
        final DoubleButtonDialog dialog=new DoubleButtonDialog(this,R.style.common_loading_dialog);
        dialog.setDatas("确定解绑 "+name+"？");
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the presenter's success callback
                // then shows a toast and reloads.
                dialog.dismiss();
                presenter.unBind(id);

            }
        });
        // Only the confirm button is wired here, so only it starts the request.
        dialog.showDialog();
    }

    /**
     * Same flow as unBindClick, but confirming calls lossICCard and a success arrives in
     * lossICCardSuccess.
     */
    @Override
    public void lossClick(final int id,String name) {
        // 挂失
        final DoubleButtonDialog dialog=new DoubleButtonDialog(this,R.style.common_loading_dialog);
        dialog.setDatas("确定挂失 "+name+"？");
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.lossICCard(id);

            }
        });
        dialog.showDialog();
    }

    /**
     * Each tip method hides the list, shows one kind of tip and makes a tap on it retry load.
     */
    public void setTipViewNetWorkError(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNetConnetError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View v) {
                load();
            }
        });
    }

    public void setTipViewDataError(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipDataError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View v) {
                load();
            }
        });
    }

    public void setTipViewNoData(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNoData();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View v) {
                load();

            }
        });
    }

}
