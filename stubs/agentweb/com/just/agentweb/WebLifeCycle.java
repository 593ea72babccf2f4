// Stand-in for the AgentWeb library (not served): the WebView follows the activity's lifecycle.
package com.just.agentweb;

public interface WebLifeCycle {
    void onPause();

    void onResume();

    void onDestroy();
}
