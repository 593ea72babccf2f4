/*
 * Shows a web page through AgentWeb, loading the "url" extra and using each page title as the
 * screen title. AndroidInterface is exposed to page scripts as "android" so a page can open login,
 * close the screen or start a payment. The activity subscribes to EventBus in init and
 * unsubscribes in onDestroy. After a login event it reloads url_original with the token filled in,
 * and after a payment event it passes the result to the page's appPayCallback function. Pause,
 * resume and destroy are forwarded to AgentWeb's lifecycle.
 */
package com.jalvidor.module_main.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.velnelio.library_common.basemvp.BaseActivity;
import com.velnelio.library_common.utils.log.LogUtil;
import com.just.agentweb.AgentWeb;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.eventbus.LoginSuccessEvent;
import com.jalvidor.module_main.model.eventbus.PaySuccessEventBus;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.utils.pay.PayParamsResBean;
import com.jalvidor.module_main.utils.pay.PayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView
 */
public class WebViewActivity extends BaseActivity {

    private AgentWeb mAgentWeb;
    private String url_original;
    LinearLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    public void init() {
        // Registration is what lets loginSuccess and payResult receive events, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // url_original is kept as a template holding a "${token}" placeholder, which loginSuccess
        // fills after login.
        url_original = getIntent().getStringExtra("url_original");
        container = findViewById(R.id.container);
        // LayoutParams(-1, -1) means MATCH_PARENT in both directions, so the web view fills the
        // container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // mTitle comes from BaseActivity. Titles longer than 20 characters drop to
                        // size 14, and the smaller size stays for later, shorter titles.
                        mTitle.setText(title);
                        if (title != null && title.length() > 20) {
                            mTitle.setTextSize(14);
                        }
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        LogUtil.d("拦截URL>>>>>>:" + url);
                        super.onLoadResource(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .createAgentWeb()
                .ready()
                .go(url);
        // Page scripts call these methods through the name android, for example android.close().
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(new AndroidInterface(), "android");
    }

    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // AgentWeb's back returns false when there is no web history left, and only then does the
        // activity itself close.
        if (!mAgentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getATitle() {
        return "";
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    public class AndroidInterface {
        @JavascriptInterface
        public void login() {
            goTo(LoginActivity.class);
        }

        @JavascriptInterface
        public void close(){
            finish();
        }

        @JavascriptInterface
        public void appPay(String payParams){
            LogUtil.d("pay",payParams);
            // The page's JSON string is parsed into PayParamsResBean.DataBean and handed to
            // PayUtils.payBywachat. The outcome comes back later as a PaySuccessEventBus event
            // handled in payResult.
            PayParamsResBean.DataBean dataBean= JSON.parseObject(payParams, PayParamsResBean.DataBean.class);
            PayUtils payUtils=new PayUtils(WebViewActivity.this);
            payUtils.payBywachat(dataBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent loginSuccessEvent) {
        // String.replace swaps every "${token}" for the current authorization, so a template like
        // page?t=${token} becomes page?t=abc when the authorization is abc.
        String url = url_original.replace("${token}", UserInfoInstance.getInstance().getAuthorization());
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PaySuccessEventBus paySuccessEventBus) {
        // The result is placed inside single quotes in a javascript: URL, so the page receives it
        // as a string argument to appPayCallback.
        mAgentWeb.getUrlLoader().loadUrl("javascript:appPayCallback('"+paySuccessEventBus.getResult()+"')");
    }
}
