// Stand-in for the AgentWeb library (not served): builds a plain android.webkit.WebView in the given
// parent with the given clients, loads URLs, goes back and follows the activity's lifecycle.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(AgentBuilder b) {
        webView = new WebView(b.activity);
        new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        }.toSetting(webView);
        if (b.webViewClient != null) {
            webView.setWebViewClient(b.webViewClient);
        }
        if (b.webChromeClient != null) {
            webView.setWebChromeClient(b.webChromeClient);
        }
        b.parent.addView(webView, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return this;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    // this object stands for the WebCreator, WebLifeCycle and IUrlLoader parts
    public AgentWeb getWebCreator() {
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress bar is drawn by this stand-in. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** The check concerns JavaScript objects; a plain WebView has nothing to check. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
