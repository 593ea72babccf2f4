/*
 * Application setup that publishes the application context through a static getter, records the
 * lowercase device brand, initializes ARouter and registers for Mi push with the ids in AppConfig.
 */
package com.velnelio.library_common;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velnelio.library_common.comfig.AppConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

public class BaseApplication extends Application {
    // 手机品牌，小写，如 "zte"
    public static String mobileName;
    private static Context context;

    /**
     * 给没有Context参数的工具类用
     */
    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mobileName = Build.BRAND.toLowerCase();
        ARouter.init(this);
        MiPushClient.registerPush(this, AppConfig.Mi_APP_ID, AppConfig.Mi_APP_KEY);
    }
}
