/*
 * Screen for adding a family member or, when started with a member in the "data" extra, renaming
 * that member. The extra decides the title, which input block is visible and which presenter call
 * save makes. On either success the screen shows a toast, sets result code 10 and closes.
 */
package com.jalvidor.module_main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.utils.StringUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.MemberResBean;
import com.jalvidor.module_main.presenter.AddMemberPresenter;
import com.jalvidor.module_main.view.AddMemberIView;

/**
 * 添加成员；带"data"（MemberResBean.DataBean）启动时为修改成员姓名
 */
public class AddMemberActivity extends BaseMvpActivity<AddMemberIView, AddMemberPresenter> implements AddMemberIView {

    private EditText nameEt;
    private EditText mobileEt;
    private RadioGroup radioGroup;
    // 要修改的成员，添加时为null
    private MemberResBean.DataBean member;

    @Override
    public AddMemberPresenter initPresenter() {
        return new AddMemberPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public String getATitle() {
        // This checks only whether the extra is present, while init reads its value, so the title
        // and the edit mode agree as long as the extra holds a member.
        return getIntent().hasExtra("data") ? "修改成员" : "添加成员";
    }

    @Override
    public void init() {
        nameEt = findViewById(R.id.mine_name_et);
        mobileEt = findViewById(R.id.mobile_et);
        radioGroup = findViewById(R.id.radiogroup);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        member = getIntent().getParcelableExtra("data");
        if (member != null) {
            // 修改时只能改姓名
            findViewById(R.id.mine_add_ll).setVisibility(View.GONE);
            nameEt.setText(member.getName());
            // Places the cursor after the prefilled name.
            nameEt.setSelection(nameEt.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_tv) {
            save();
        }
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showCustomToast("请填写姓名");
            return;
        }
        // In edit mode the mobile number is neither read nor validated; only the member id and the
        // new name are sent.
        if (member != null) {
            presenter.modifyName(member.getId(), name);
            return;
        }
        String mobile = mobileEt.getText().toString().trim();
        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.showCustomToast("请输入正确的手机号");
            return;
        }
        // Gender is 2 only when woman_rb is checked; any other state, including no selection (-1),
        // sends 1.
        presenter.addMember(name, mobile, radioGroup.getCheckedRadioButtonId() == R.id.woman_rb ? 2 : 1);
    }

    @Override
    public void addMemberSuccess() {
        ToastUtil.showCustomToast("添加成功");
        back();
    }

    @Override
    public void modifyNameSuccess() {
        ToastUtil.showCustomToast("修改成功");
        back();
    }

    // 通知成员列表刷新
    private void back() {
        // Both success paths share this method, so they return the same result code 10 and play
        // the same exit animation, which runs after finish.
        setResult(10);
        finish();
        exitAnim();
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

    }
}
