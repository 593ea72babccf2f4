/*
 * Robolectric tests for WebViewActivity: the privacy links from two screens, the JavaScript bridge
 * registered as android, and the Alipay failure path through PayUtils. page() passes both the url
 * filled with the current token and the url_original template containing ${token}; after signing
 * in through the bridge, the test expects a reload of that template with the new token. loaded
 * reads the last URL the shadow WebView was asked to load, and the JavaScript pay callback is
 * checked the same way.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.ui.LoginActivity;
import com.jalvidor.module_main.ui.SettingActivity;
import com.jalvidor.module_main.ui.WebViewActivity;
import com.jalvidor.module_main.utils.pay.PayUtils;
import com.velnelio.library_common.comfig.AppConfig;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class WebAndPayJobsTest extends AppTest {
    /**
     * ${token} is filled with the current authorization both when the page opens and when the
     * reload is checked.
     */
    private static final String PAGE = "/h5/service_nav/1?token=${token}";

    private static WebView web(Activity activity) {
        // The WebView is the first child of the container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    private static String loaded(Activity activity) {
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /** Opened as AppUtils.jumpWeb opens a page. */
    private WebViewActivity page() {
        String url = System.getProperty("app.baseurl") + PAGE;
        return launch(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
                .putExtra("url", url.replace("${token}", UserInfoInstance.getInstance().getAuthorization()))
                .putExtra("url_original", url));
    }

    @Test // 隐私 on LoginActivity and on SettingActivity opens the web page with its URL
    public void privacyPages() {
        click(launch(LoginActivity.class), R.id.privacy_tv);
        // The login screen and the settings screen open different privacy URLs.
        assertEquals("https://api.company.example/privacy.html", loaded(next(WebViewActivity.class)));
        click(launch(SettingActivity.class), R.id.privacy_tv);
        assertEquals("https://api.app.example/privacy.html", loaded(next(WebViewActivity.class)));
    }

    @Test // android.login(), reload with the new token, appPay on the bridge thread (WeChat: not paid), close()
    public void webBridge() throws Exception {
        WebViewActivity page = page();
        WebViewActivity.AndroidInterface bridge = (WebViewActivity.AndroidInterface) shadowOf(web(page)).getJavascriptInterface("android");
        // login on the bridge starts LoginActivity; once signed in, the page must load the
        // template again with the new token.
        bridge.login();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.mobile_et, MOBILE);
        idleUntil(() -> login.findViewById(R.id.forget_tv).getVisibility() == View.VISIBLE);
        type(login, R.id.password_et, PASSWORD);
        click(login, R.id.login_tv);
        idleUntil(() -> UserInfoInstance.getInstance().hasLogin() && loaded(page).equals(System.getProperty("app.baseurl")
                + PAGE.replace("${token}", UserInfoInstance.getInstance().getAuthorization())));
        // JavaScript interface calls run off the main thread, so appPay is run on a separate
        // thread. get waits for it to end and rethrows any failure wrapped in an
        // ExecutionException.
        FutureTask<Void> pay = new FutureTask<>(() -> bridge.appPay("{\"appid\":\"wx7f3a\",\"partnerid\":\"1900000109\","
                + "\"prepayid\":\"wx2016\",\"package\":\"Sign=WXPay\",\"noncestr\":\"5K82\",\"timestamp\":\"1412000000\",\"sign\":\"C380\"}"), null);
        new Thread(pay, "JavaBridge").start();
        pay.get();
        idle();
        // The appid from the pay JSON is stored in AppConfig.WXAPP_ID, and the page stays open
        // because nothing was paid.
        assertEquals("wx7f3a", AppConfig.WXAPP_ID);
        assertFalse(page.isFinishing());
        bridge.close();
        assertTrue(page.isFinishing());
    }

    @Test // Alipay offline ends unpaid: 支付失败 toast, PaySuccessEventBus(-1) reaches the page (clock past the SDK's 3 s repeat guard)
    public void alipay() {
        WebViewActivity page = page();
        // The main looper clock moves 4 s ahead, past the SDK's 3 s repeat guard, so the pay call
        // is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        new PayUtils(page).payByali("app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%221.00%22%7D&sign=x");
        awaitToast("支付失败");
        // -1 is the unpaid result the page receives through appPayCallback.
        idleUntil(() -> "javascript:appPayCallback('-1')".equals(loaded(page)));
    }
}
