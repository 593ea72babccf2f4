/*
 * Supplies the WebView settings for AgentWeb pages: JavaScript, zoom with controls, wide-viewport
 * layout, fixed text sizes, geolocation and no cache.
 */
package com.jalvidor.module_main.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class CustomSettings extends AbsAgentWebSettings {

    /**
     * Left empty, so nothing is bound to the AgentWeb instance here.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {

        // The base defaults are applied first, so each setting below overrides them.
        super.toSetting(webView);
        //设置字体
        getWebSettings().setTextZoom(100);


        //是否支持JavaScript
        getWebSettings().setJavaScriptEnabled(true);
        //是否可以缩放
        getWebSettings().setSupportZoom(true);
        //显示缩放控制按钮
        getWebSettings().setBuiltInZoomControls(true);


        // 扩大比例的缩放
        getWebSettings().setUseWideViewPort(true);
        // 自适应屏幕
        getWebSettings().setLoadWithOverviewMode(true);
        //是否可以获取到焦点
        getWebSettings().setNeedInitialFocus(true);

        //设置默认字体大小
        getWebSettings().setDefaultFontSize(16);
        //最小字体大小
        getWebSettings().setMinimumFontSize(12);

        //启用地理定位
        getWebSettings().setGeolocationEnabled(true);

        //缓存模式
        getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Returns itself, so AgentWeb uses these settings.
        return this;
    }
}
