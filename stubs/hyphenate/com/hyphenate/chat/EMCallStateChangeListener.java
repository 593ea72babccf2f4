// Stand-in for the Hyphenate (EaseMob) chat SDK (not served): call state changes.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL }

    enum CallError { ERROR_UNAVAILABLE }

    void onCallStateChanged(CallState callState, CallError error);
}
