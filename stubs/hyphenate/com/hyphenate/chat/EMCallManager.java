// Stand-in for the Hyphenate (EaseMob) chat SDK (not served): video calls, with no media behind them.
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMCallManager() {
    }

    /** Signed in: the call is placed and, with no device to answer it, ends as unavailable. */
    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        if (!EMClient.getInstance().isConnected()) {
            throw new EMServiceNotReadyException("not logged in");
        }
        for (EMCallStateChangeListener l : listeners) {
            l.onCallStateChanged(EMCallStateChangeListener.CallState.CONNECTING, null);
            l.onCallStateChanged(EMCallStateChangeListener.CallState.DISCONNECTED,
                    EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE);
        }
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }
}
