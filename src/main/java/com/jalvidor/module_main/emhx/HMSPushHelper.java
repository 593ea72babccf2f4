package com.jalvidor.module_main.emhx;

import android.app.Activity;

import com.velnelio.library_common.BaseApplication;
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

    public void getHMSToken(Activity activity) {
        if (!"huawei".equals(BaseApplication.mobileName) && !"honor".equals(BaseApplication.mobileName)) {
            return;
        }
        // 没有集成华为HMS客户端，无法获取token
        LogUtil.w("HMSPushHelper: no HMS client, no push token");
    }
}
