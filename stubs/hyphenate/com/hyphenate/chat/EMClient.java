// Stand-in for the Hyphenate (EaseMob) chat SDK (not served): accounts kept in memory, answers given at once.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final EMCallManager callManager = new EMCallManager();
    private volatile String currentUser;
    private volatile String hmsPushToken;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(205, "illegal user name");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(203, "user already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        String saved;
        synchronized (this) {
            saved = accounts.get(username);
        }
        if (saved == null) {
            callback.onError(204, "user not found");
        } else if (!saved.equals(password)) {
            callback.onError(202, "invalid password");
        } else {
            currentUser = username;
            // Unlike the SDK, which answers on its own thread after asking the server, this stub
            // calls back at once on the calling thread.
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /**
     * Unlike the SDK, this stub keeps no login across restarts.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void sendHMSPushTokenToServer(String token) {
        hmsPushToken = token;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
