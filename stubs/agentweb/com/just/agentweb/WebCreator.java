// Stand-in for the AgentWeb library (not served): gives the WebView it built.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
