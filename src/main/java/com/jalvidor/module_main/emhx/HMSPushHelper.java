/*
 * A lazily created singleton that fetches an HMS push token on a background thread and hands it to
 * EMClient. This happens only when BaseApplication.mobileName is "huawei" or "honor". Other
 * devices return at once without starting a thread. An empty token is dropped and an ApiException
 * is only logged, so the caller never learns the outcome.
 */
package com.jalvidor.module_main.emhx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.hyphenate.chat.EMClient;
import com.velnelio.library_common.BaseApplication;
import com.velnelio.library_common.comfig.AppConfig;
import com.velnelio.library_common.utils.log.LogUtil;

/**
 * 华为推送：只在华为/荣耀设备上使用
 */
public class HMSPushHelper {
    private static HMSPushHelper instance;

    private HMSPushHelper() {
    }

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    /**
     * 获取华为推送token并上传给环信
     */
    public void getHMSToken(Activity activity) {
        // Exact lowercase match. Any other value, null included, skips the whole lookup.
        if (!"huawei".equals(BaseApplication.mobileName) && !"honor".equals(BaseApplication.mobileName)) {
            return;
        }
        // The application context is captured so that the worker thread does not keep the activity
        // alive.
        final Context context = activity.getApplicationContext();
        // getToken是耗时操作，不能在主线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for the token with the app id from AppConfig and the "HCM" scope.
                    String token = HmsInstanceId.getInstance(context).getToken(AppConfig.HMS_APP_ID, "HCM");
                    if (!TextUtils.isEmpty(token)) {
                        // Called on the worker thread; nothing is posted back to the UI.
                        EMClient.getInstance().sendHMSPushTokenToServer(token);
                    }
                } catch (ApiException e) {
                    LogUtil.w("HMSPushHelper: get token failed, " + e.getMessage());
                }
            }
        }).start();
    }
}
