/*
 * Shows the user's bound ID card, with routes to bind a new one or unbind the current one. load
 * asks the presenter for the card. loadIDCardSuccess either shows the card number and remembers
 * its id, or shows only the bind button when no card is returned. The stored cardId is what the
 * unbind confirmation sends, and a successful unbind closes the screen.
 */
package com.jalvidor.module_main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.IDCardResBean;
import com.jalvidor.module_main.presenter.MyIDCardPresenter;
import com.jalvidor.module_main.view.MyIDCardIView;

/**
 * 已绑定身份证
 */

public class MyIDCardActivity extends BaseMvpActivity<MyIDCardIView,MyIDCardPresenter> implements MyIDCardIView {


    private LinearLayout contentLl;
    private TextView cardnoTv;
    private TextView unbindTv;
    private TextView toBindTv;

    /**
     * Set from the loaded card and sent by the unbind request; it stays 0 until a card has been
     * loaded.
     */
    private int cardId;


    @Override
    public MyIDCardPresenter initPresenter() {
        return new MyIDCardPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_idcard;
    }

    @Override
    public void init() {
        contentLl= findViewById(R.id.content_layout);
        cardnoTv= findViewById(R.id.cardno_tv);
        unbindTv= findViewById(R.id.unbind_tv);
        toBindTv= findViewById(R.id.tobind_tv);

        unbindTv.setOnClickListener(this);
        toBindTv.setOnClickListener(this);

        load();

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
        if(v.getId()==R.id.tobind_tv){
            // Request code 10 is checked in onActivityResult to reload after a bind.
            goToForResult(IDCardRegistActivity.class,10);
        }else if(v.getId()==R.id.unbind_tv){
            // 弹出框解绑
            final DoubleButtonDialog dialog=new DoubleButtonDialog(this,R.style.common_loading_dialog);
            dialog.setDatas("确定解绑？");
            dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // cardId is read when confirm is tapped, so it is the id of the most recently
                    // loaded card.
                    presenter.unBindIDCard(cardId);

                }
            });
            dialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==10&&resultCode==10){
            // 绑定成功
            load();
        }
    }

    @Override
    public String getATitle() {
        return "已绑定身份证";
    }


    @Override
    public void error(Exception e) {

    }


    public void load(){
        presenter.loadIDCard();
    }

    @Override
    public void loadIDCardSuccess(IDCardResBean bean) {
        // A null response leaves both views as they were; a null data object means no card is
        // bound, so only the bind button is shown.
        if(bean!=null){
            if(bean.getData()!=null){
                contentLl.setVisibility(View.VISIBLE);
                toBindTv.setVisibility(View.GONE);
                IDCardResBean.DataBean data=bean.getData();
                cardnoTv.setText(data.getSn());
                cardId=data.getId();
            }else{
                contentLl.setVisibility(View.GONE);
                toBindTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void unBindIDCardSuccess() {
        ToastUtil.showCustomToast("解绑成功");

        // The screen closes instead of reloading after an unbind.
        finish();
    }
}
