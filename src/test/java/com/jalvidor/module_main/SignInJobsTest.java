/*
 * Robolectric tests for app start and sign-in: the splash routing, password sign-in for a bound
 * mobile, binding a new mobile with an SMS code, and resetting a password. The test instance
 * counts LoginSuccessEvent posts on the EventBus, but only while it is registered. loginWith types
 * a mobile and waits for the password field to appear before any further typing. SMS codes the app
 * requests are read back from the test server with lastCode, so no real message is needed.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.jalvidor.module_main.model.eventbus.LoginSuccessEvent;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.ui.LoginActivity;
import com.jalvidor.module_main.ui.MainActivity;
import com.jalvidor.module_main.ui.ResetPasswordActivity;
import com.jalvidor.module_main.ui.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class SignInJobsTest extends AppTest {
    /**
     * onLogin counts it only while this instance is registered on the default EventBus, which
     * happens in signInWithPassword.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        loginEvents++;
    }

    private LoginActivity loginWith(String mobile) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobile_et, mobile);
        // The password field becomes visible only after the mobile has been handled, so typing
        // into it any earlier would be premature.
        idleUntil(() -> login.findViewById(R.id.password_et).getVisibility() == View.VISIBLE);
        return login;
    }

    private MainActivity awaitMain() {
        // peekNextStartedActivity leaves the intent in place, so next can still take it.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }

    @Test // not signed in → login; signed in earlier → main on 服务 after restoring the saved copy
    public void openTheApp() {
        // With no one signed in, the splash finishes at once and starts LoginActivity.
        assertTrue(launch(SplashActivity.class).isFinishing());
        next(LoginActivity.class);
        signIn(MOBILE, PASSWORD);
        // The token is cleared in memory, so the splash must restore the saved copy before it can
        // treat the user as signed in.
        UserInfoInstance.getInstance().setToken(null);
        launch(SplashActivity.class);
        MainActivity main = next(MainActivity.class);
        assertTrue(UserInfoInstance.getInstance().hasLogin());
        // Page 0 and an activated first menu cell mean that the 服务 tab is shown; the menu is
        // checked only once its three cells exist.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpage)).getCurrentItem());
        GridView menu = main.findViewById(R.id.menu_gv);
        idleUntil(() -> menu.getChildCount() == 3);
        assertTrue(menu.getChildAt(0).isActivated());
    }

    @Test // bound mobile → password → 登录 → token, user, event, main
    public void signInWithPassword() {
        // Registering right before try means finally always unregisters, so this test object
        // cannot keep receiving events in later tests.
        EventBus.getDefault().register(this);
        try {
            LoginActivity login = loginWith(MOBILE);
            assertEquals(View.GONE, login.findViewById(R.id.repassword_et).getVisibility());
            type(login, R.id.password_et, PASSWORD);
            click(login, R.id.login_tv);
            awaitMain();
            assertTrue(UserInfoInstance.getInstance().hasLogin());
            assertEquals("张伟", UserInfoInstance.getInstance().getName());
            // A single sign-in must post exactly one event.
            assertEquals(1, loginEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test // mobile and password checks
    public void signInToasts() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_tv);
        awaitToast("请输入手机号");
        // Ten digits is refused as malformed, while an empty mobile gets its own toast.
        type(login, R.id.mobile_et, "1380013800");
        click(login, R.id.login_tv);
        awaitToast("请输入正确的手机号");
        login = loginWith(MOBILE);
        click(login, R.id.login_tv);
        awaitToast("请输入密码");
        type(login, R.id.password_et, "wrong1");
        click(login, R.id.login_tv);
        awaitToast("密码错误");
        assertFalse(UserInfoInstance.getInstance().hasLogin());
    }

    @Test // unbound mobile → passwords → SMS code → 登录 → bound and signed in
    public void bindWithCode() {
        LoginActivity login = loginWith("13800138002");
        // An unbound mobile shows the code row and the repeat-password field.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sendcode_rl).getVisibility());
        type(login, R.id.password_et, "pass2222");
        type(login, R.id.repassword_et, "pass2222");
        click(login, R.id.sendcode_tv);
        // A label ending in 秒 is the countdown, and the button stays disabled while it runs.
        idleUntil(() -> text(login, R.id.sendcode_tv).endsWith("秒"));
        assertFalse(login.findViewById(R.id.sendcode_tv).isEnabled());
        // The test server keeps the code it issued, so the test can type it in.
        type(login, R.id.code_et, server.lastCode("13800138002"));
        click(login, R.id.login_tv);
        awaitMain();
        assertEquals("13800138002", UserInfoInstance.getInstance().getMobile());
    }

    @Test // repeat password and code checks
    public void bindToasts() {
        LoginActivity login = loginWith("13800138002");
        type(login, R.id.password_et, "pass2222");
        click(login, R.id.login_tv);
        awaitToast("请再次输入密码");
        type(login, R.id.repassword_et, "pass3333");
        click(login, R.id.login_tv);
        awaitToast("两次输入密码不一致");
        type(login, R.id.repassword_et, "pass2222");
        click(login, R.id.login_tv);
        awaitToast("请输入验证码");
        // A code that does not match the issued one is refused, and no one ends up signed in.
        type(login, R.id.code_et, "000000");
        click(login, R.id.login_tv);
        awaitToast("验证码错误");
        assertFalse(UserInfoInstance.getInstance().hasLogin());
    }

    @Test // 忘记密码 → code → new password ("重置成功") → signs in with it
    public void resetPassword() {
        LoginActivity login = loginWith(MOBILE);
        click(login, R.id.forget_tv);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.mobile_et, MOBILE);
        click(reset, R.id.sendcode_tv);
        // The code is issued asynchronously, so the test waits until the server has one for this
        // mobile.
        idleUntil(() -> server.lastCode(MOBILE) != null);
        type(reset, R.id.code_et, server.lastCode(MOBILE));
        type(reset, R.id.password_et, "new12345");
        type(reset, R.id.repassword_et, "new12345");
        click(reset, R.id.login_tv);
        awaitToast("重置成功");
        // The test types into the earlier LoginActivity again, where the mobile was already filled
        // in, and signs in with the new password.
        type(login, R.id.password_et, "new12345");
        click(login, R.id.login_tv);
        awaitMain();
        assertTrue(UserInfoInstance.getInstance().hasLogin());
    }
}
