/*
 * Lets the user reset a password by entering a mobile number, a verification code and the new
 * password twice, after checks on this screen. Clicks on the send-code and submit views both
 * arrive in onClick, which validates the fields and hands them to the presenter. The presenter
 * answers through the view callbacks: sendCodeSuccess starts a 60-second countdown on the
 * send-code view, and resetPswSuccess shows a toast. The countdown field is shared by the ticker
 * and onDestroy, so any running timer is cancelled before a new one starts or the screen goes
 * away.
 */
package com.jalvidor.module_main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.CustomCountDownTimer;
import com.velnelio.library_common.utils.StringUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.presenter.ResetPasswordPresenter;
import com.jalvidor.module_main.view.ResetPasswordIView;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseMvpActivity<ResetPasswordIView, ResetPasswordPresenter> implements ResetPasswordIView {
    /**
     * The view fields are bound in init, so nothing may touch them before init has run.
     */
    private EditText mobileEt;
    private EditText passwordEt;
    private EditText repasswordEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    private TextView loginTv;

    /**
     * Holds the only live countdown, so a repeated send success cancels the old timer instead of
     * running two against the same view.
     */
    private CustomCountDownTimer countDownTimer; //倒计时
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public ResetPasswordPresenter initPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public String getATitle() {
        return null;
    }

    /**
     * Registers this activity as the click listener for both actions, and onClick then picks the
     * action by view id.
     */
    @Override
    public void init() {
        mobileEt = findViewById(R.id.mobile_et);
        passwordEt = findViewById(R.id.password_et);
        repasswordEt = findViewById(R.id.repassword_et);
        codeEt = findViewById(R.id.code_et);

        sendCodeTv = findViewById(R.id.sendcode_tv);
        loginTv = findViewById(R.id.login_tv);
        loginTv.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.login_tv) {
            reset();
        } else if (v.getId() == R.id.sendcode_tv) {
            sendCode();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String mobile = mobileEt.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCustomToast("请输入手机号");
            return;
        }
        // The length test short-circuits, so a 10-digit entry such as 1380013800 is rejected
        // before StringUtil.isMobile runs.
        if (mobile.length() != 11 || !StringUtil.isMobile(mobile)) {
            ToastUtil.showCustomToast("请输入正确的手机号");
            return;
        }
        presenter.sendCode(mobile);
    }

    /**
     * The checks stop at the first failure and show a single toast. For example, mismatched
     * passwords with an empty code report the mismatch, not the missing code. Both passwords are
     * trimmed before the comparison, so surrounding spaces never count.
     */
    private void reset() {
        String mobile = mobileEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String repassword = repasswordEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCustomToast("请输入手机号");
            return;
        }
        if (mobile.length() != 11 || !StringUtil.isMobile(mobile)) {
            ToastUtil.showCustomToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCustomToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(repassword)) {
            ToastUtil.showCustomToast("请再次输入新密码");
            return;
        }
        if (!password.equals(repassword)) {
            ToastUtil.showCustomToast("两次输入密码不一至");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCustomToast("请输入验证码");
            return;
        }
        // Both password fields go to the presenter even though they are equal by this point.
        presenter.resetPsw(mobile, password, repassword, code);

    }

    /**
     * The argument is in seconds and becomes milliseconds with a one-second tick, so 60 gives a
     * 60,000 ms timer.
     */
    private void countTimeDownTicker(long second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CustomCountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // Integer division truncates to whole seconds, so 59,600 ms remaining shows as
                // 59秒.
                sendCodeTv.setText(millisUntilFinished / 1000 + "秒");
                // Disabling the view on every tick keeps sendCode from firing again while the
                // countdown runs.
                sendCodeTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // When the timer ends, the label and enabled state return to their starting
                // values.
                sendCodeTv.setText("获取验证码");
                sendCodeTv.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown would keep updating this screen's views after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void resetPswSuccess() {
        ToastUtil.showCustomToast("重置成功");
    }

    @Override
    public void sendCodeSuccess() {
        // The cooldown starts only after the presenter reports the code as sent, so a failed send
        // leaves the button usable.
        countTimeDownTicker(60);
    }

}
