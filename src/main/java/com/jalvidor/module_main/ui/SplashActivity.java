/*
 * Restores the saved user and marks the app as started normally. It then opens the main screen if
 * that user is logged in, or the login screen otherwise, and finishes so it does not stay in the
 * back stack.
 */
package com.jalvidor.module_main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnelio.library_common.basemvp.ActivityManager;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.model.user.UserInfoSerializUtil;

/**
 * 启动页：恢复已保存的用户，已登录进首页，否则进登录页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before hasLogin so the check sees the restored user.
        UserInfoSerializUtil.deserializUserInstance();
        // 正常启动，其它页面不再重启app
        ActivityManager.getInstance().setAppStatus(1);
        if (UserInfoInstance.getInstance().hasLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
