/*
 * Form for binding an IC card. save trims the name and card number, rejects either one with a
 * toast when it is empty, and passes both to ICCardRegistPresenter. On success it shows a toast,
 * returns result code 10 to the caller and closes with the exit animation.
 */
package com.jalvidor.module_main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.presenter.ICCardRegistPresenter;
import com.jalvidor.module_main.view.ICCardRegistIView;

/**
 * IC卡注册
 */
public class ICCardRegistActivity extends BaseMvpActivity<ICCardRegistIView, ICCardRegistPresenter> implements ICCardRegistIView {

    private EditText nameEt;
    private EditText cardnoEt;
    private TextView saveTv;

    @Override
    public ICCardRegistPresenter initPresenter() {
        return new ICCardRegistPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iccard_regist;
    }

    @Override
    public void init() {
        nameEt = findViewById(R.id.card_name_et);
        cardnoEt = findViewById(R.id.card_sn_et);
        saveTv = findViewById(R.id.save_tv);

        // Clicks reach onClick through the activity itself, which first lets the base class handle
        // the view before checking for the save button.
        saveTv.setOnClickListener(this);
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
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.save_tv) {
            save();
        }
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        String sn = cardnoEt.getText().toString().trim();
        // The name is checked before the card number, so when both are empty only the name prompt
        // appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showCustomToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(sn)) {
            ToastUtil.showCustomToast("请输入IC卡号");
            return;
        }

        presenter.registICCard(name, sn);
    }

    @Override
    public void registICCardSuccess() {
        ToastUtil.showCustomToast("绑定成功");
        // Result code 10 matches what AddMemberActivity returns on success.
        setResult(10);
        finish();
        exitAnim();
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public String getATitle() {
        return "IC卡注册";
    }
}
