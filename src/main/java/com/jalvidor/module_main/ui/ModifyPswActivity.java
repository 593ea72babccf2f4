/*
 * Lets the user change the login password. A confirm click reads three trimmed fields and checks,
 * in order, that the old, new and confirmation values are not empty and that the new password
 * matches its confirmation. The first failed check shows a toast and stops; otherwise the
 * presenter is called, and it reports back through showLoading, hideLoading, modifyPswSuccess and
 * error.
 */
package com.jalvidor.module_main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.presenter.ModifyPswPresenter;
import com.jalvidor.module_main.view.ModifyPswIView;

public class ModifyPswActivity extends BaseMvpActivity<ModifyPswIView, ModifyPswPresenter> implements ModifyPswIView {
    private EditText oldePswEt;
    private EditText newPswEt;
    private EditText reNewPswEt;
    private TextView confirmTv;


    @Override
    public ModifyPswPresenter initPresenter() {
        return new ModifyPswPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    public void init() {
        oldePswEt = findViewById(R.id.oldpassword_et);
        newPswEt = findViewById(R.id.password_et);
        reNewPswEt = findViewById(R.id.repassword_et);
        confirmTv = findViewById(R.id.confirm_tv);

        // The activity handles the click itself in onClick.
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // Calls the base class's show with empty text.
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_tv) {
            //确定
            confirm();
        }

    }

    private void confirm() {
        // Trimming means text of only spaces counts as empty, and spaces at either end are removed
        // before the values are compared and sent.
        String oldPsw = oldePswEt.getText().toString().trim();
        String newPsw = newPswEt.getText().toString().trim();
        String reNewPsw = reNewPswEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            ToastUtil.showCustomToast("请输入原密码");
            return;
        }

        if (TextUtils.isEmpty(newPsw)) {
            ToastUtil.showCustomToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(reNewPsw)) {
            ToastUtil.showCustomToast("请输入确认新密码");
            return;
        }
        if (!newPsw.equals(reNewPsw)) {
            ToastUtil.showCustomToast("新密码和确认新密码不一致");
            return;
        }
        // The confirmation is sent as well, even though it has just been checked to equal the new
        // password.
        presenter.modifyPsw(oldPsw, newPsw, reNewPsw);
    }

    @Override
    public void modifyPswSuccess() {
        ToastUtil.showCustomToast("修改成功");
        // After a success toast, the screen closes and plays its exit animation.
        finish();
        exitAnim();
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public String getATitle() {
        return "修改登录密码";
    }
}
