/*
 * Logs a user in by phone number, switching between a password-only form for bound numbers and a
 * bind form that also asks for a repeated password and an SMS code. Once the field holds a valid
 * 11-digit number, the presenter is asked whether it is bound, and checkHasBindBack stores the
 * answer in isBind and shows or hides the fields. login() validates the input and calls
 * presenter.login or presenter.bindLogin. When user info arrives, it is stored in
 * UserInfoInstance, a LoginSuccessEvent is posted, and the user id is registered and logged in
 * with the EMClient chat service on a background thread before MainActivity opens. A successful
 * code request starts a 60-second countdown that blocks further requests.
 */
package com.jalvidor.module_main.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.velnelio.library_common.basemvp.ActivityManager;
import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.CustomCountDownTimer;
import com.velnelio.library_common.utils.StringUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.eventbus.LoginSuccessEvent;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.presenter.LoginPresenter;
import com.jalvidor.module_main.view.LoginIView;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseMvpActivity<LoginIView, LoginPresenter> implements LoginIView {

    private EditText mobileEt, passwordEt, repasswordEt, codeEt;
    private TextView sendCodeTv, loginTv, forgetTv,privacyTv;
    private RelativeLayout sendcodeRl;
    /**
     * Holds at most one running countdown: it is replaced in countTimeDownTicker and cancelled in
     * onDestroy.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * Stays false until checkHasBindBack reports a bound number, so a login attempt made before
     * that lookup returns takes the bind path.
     */
    private boolean isBind;
    /**
     * Time of the last back press, compared against a 2000 ms window in back().
     */
    private long exitTime;

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {

        mobileEt = findViewById(R.id.mobile_et);
        passwordEt = findViewById(R.id.password_et);
        repasswordEt = findViewById(R.id.repassword_et);
        sendcodeRl = findViewById(R.id.sendcode_rl);
        codeEt = findViewById(R.id.code_et);
        sendCodeTv = findViewById(R.id.sendcode_tv);
        loginTv = findViewById(R.id.login_tv);
        forgetTv = findViewById(R.id.forget_tv);
        privacyTv = findViewById(R.id.privacy_tv);


        loginTv.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a complete valid number starts the lookup, so partial typing sends no
                // requests. Each edit that leaves a valid number starts another lookup.
                String mobile = mobileEt.getText().toString().trim();
                if (mobile.length() == 11 && StringUtil.isMobile(mobile))
                    checkBind(mobile);
            }
        });
    }

    private void checkBind(String mobile) {
        presenter.checkHasBind(mobile);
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
        if (view.getId() == R.id.login_tv) {
            login();
        } else if (view.getId() == R.id.sendcode_tv) {
            sendCode();
        } else if (view.getId() == R.id.forget_tv) {
            goTo(ResetPasswordActivity.class);
        } else if (view.getId() == R.id.privacy_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("url","https://api.company.example/privacy.html");
            goTo(WebViewActivity.class,bundle);
        }
    }

    private void login() {
        String mobile = mobileEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String repassword = repasswordEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCustomToast("请输入手机号");
            return;
        } else {
            // Both the length test and StringUtil.isMobile must pass. A 10-digit entry fails on
            // length before isMobile runs.
            if (mobile.length() != 11 || !StringUtil.isMobile(mobile)) {
                ToastUtil.showCustomToast("请输入正确的手机号");
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCustomToast("请输入密码");
            return;
        }
        // A bound number needs only the password. The repeat password and the code are checked
        // only on the bind path, in that order, stopping at the first failure.
        if (isBind) {
            presenter.login(mobile, password);
        } else {
            if (TextUtils.isEmpty(repassword)) {
                ToastUtil.showCustomToast("请再次输入密码");
                return;
            }
            if (!password.equals(repassword)) {
                ToastUtil.showCustomToast("两次输入密码不一致");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showCustomToast("请输入验证码");
                return;
            }
            presenter.bindLogin(mobile, password, repassword, code);
        }
    }


    private void sendCode() {
        String mobile = mobileEt.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCustomToast("请输入手机号");
            return;
        } else {
            if (mobile.length() != 11 || !StringUtil.isMobile(mobile)) {
                ToastUtil.showCustomToast("请输入正确的手机号");
                return;
            }
        }

        presenter.sendCode(mobile);
    }


    /**
     * 启动倒计时
     */
    private void countTimeDownTicker(long time) {
        // Cancelling the old timer first stops two countdowns from writing to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The time is given in seconds and converted to milliseconds, with a tick every second.
        // For example, 60 becomes 60000 ms, and with 45500 ms left the label shows 45秒 because of
        // integer division.
        countDownTimer = new CustomCountDownTimer(time * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                sendCodeTv.setText(millisUntilFinished / 1000 + "秒");
                // The button is disabled on every tick, so taps during the countdown send no new
                // code until onFinish enables it again.
                sendCodeTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
    public void checkHasBindBack(boolean isbind) {
        if (isbind) {
            isBind = isbind;
            passwordEt.setVisibility(View.VISIBLE);
            forgetTv.setVisibility(View.VISIBLE);
            loginTv.setVisibility(View.VISIBLE);
            repasswordEt.setVisibility(View.GONE);
            sendcodeRl.setVisibility(View.GONE);
        } else {
            // Resetting the flag explicitly means that replacing a bound number with an unbound
            // one switches the screen back to the bind form.
            isBind = false;
            passwordEt.setVisibility(View.VISIBLE);
            repasswordEt.setVisibility(View.VISIBLE);
            sendcodeRl.setVisibility(View.VISIBLE);
            loginTv.setVisibility(View.VISIBLE);
            forgetTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadUserInfoSuccess(UserInfoResBean bean) {
        UserInfoInstance.getInstance().setUserInfo(bean.getData(), true);

        LoginSuccessEvent event = new LoginSuccessEvent();
        EventBus.getDefault().post(event);
        // The numeric user id is turned into a string and used as the chat account name.
        registHX(UserInfoInstance.getInstance().getId() + "", "HX_PASSWORD_PLACEHOLDER");
    }

    @Override
    public void sendCodeSuccess() {
        // The resend lock starts only after the presenter confirms the code was sent, so a failed
        // request leaves the button usable.
        countTimeDownTicker(60);
    }


    @Override
    public void error(Exception e) {

    }

    @Override
    public String getATitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {

        // exitTime starts at 0, so the first press always shows the toast. For example, a press at
        // t and another at t+1500 ms quits, while a second press at t+2500 ms only shows the toast
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showCustomToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            // Finishes every activity tracked by ActivityManager, then this one, then ends the
            // process.
            ActivityManager.getInstance().finishAllActivity();
            finish();
            System.exit(0);
        }
    }

    /**
     * 注册环信账号，已存在时直接登录
     */
    public void registHX(final String userId, final String password) {
        // The loading dialog shown here is dismissed only in loginHX's success or error callback.
        show("");
        // createAccount blocks on the network, so it runs on a new thread instead of the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If createAccount succeeds, the login call is made from the background
                    // thread. Any HyphenateException, not only one about an existing account,
                    // sends the flow to the login call on the UI thread.
                    EMClient.getInstance().createAccount(userId,password);
                    loginHX(userId,password);
                } catch (HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginHX(userId,password);
                        }
                    });
                }
            }
        }).start();
    }

    private void loginHX(String userId, String password) {
        // The callbacks post their UI work through runOnUiThread because they can be invoked from
        // a thread other than the main thread.
        EMClient.getInstance().login(userId, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        ToastUtil.showCustomToast("登录成功");
                        goTo(MainActivity.class);
                        finish();
                    }
                });
            }

            // A failed chat login still opens MainActivity and closes this screen; it only skips
            // the success toast.
            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        goTo(MainActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
