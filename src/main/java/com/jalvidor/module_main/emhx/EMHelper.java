/*
 * A lazily created singleton around the Hyphenate EMClient. logout forwards its flag and callback
 * unchanged to EMClient.getInstance().logout.
 */
package com.jalvidor.module_main.emhx;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信帮助类
 */
public class EMHelper {
    private static EMHelper instance;

    private EMHelper() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both create an instance.
     */
    public static synchronized EMHelper getInstance() {
        if (instance == null) {
            instance = new EMHelper();
        }
        return instance;
    }

    /**
     * 退出环信
     *
     * @param unbindDeviceToken 是否解绑推送token
     * @param callback          可为null
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
