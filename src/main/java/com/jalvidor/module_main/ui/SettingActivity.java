/*
 * Settings screen that shows the app version and the size of its cache, and turns clicks on its
 * rows into actions. Clearing the cache and logging out each open a confirmation dialog first, and
 * the real work runs only in that dialog's confirm listener. Logout goes through EMClient, and its
 * callback moves back to the UI thread. There it clears the stored user info, opens LoginActivity
 * and asks ActivityManager to finish every activity except that class. The other rows open the
 * password screen or web pages.
 */
package com.jalvidor.module_main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.velnelio.library_common.basemvp.ActivityManager;
import com.velnelio.library_common.basemvp.BaseActivity;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.FileUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.utils.AppUtils;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    private RelativeLayout clearCacheRl;
    private TextView clearCacheTv;
    private RelativeLayout alertPswRl;
    private RelativeLayout aboutMeRl;
    private RelativeLayout introductionRl;

    private TextView versionTv;
    private TextView logoutTv;
    private TextView privacyTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        clearCacheRl = findViewById(R.id.clear_cache_rl);
        alertPswRl = findViewById(R.id.alert_psw_rl);
        aboutMeRl = findViewById(R.id.aboutme_rl);
        introductionRl = findViewById(R.id.function_introduction_rl);
        clearCacheTv = findViewById(R.id.clear_cache_tv);
        versionTv = findViewById(R.id.version_tv);
        logoutTv = findViewById(R.id.logout_tv);
        privacyTv = findViewById(R.id.privacy_tv);

        clearCacheRl.setOnClickListener(this);
        alertPswRl.setOnClickListener(this);
        aboutMeRl.setOnClickListener(this);
        introductionRl.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);

        // The version name gets a "V" prefix, so a version name of 1.2.0 shows as V1.2.0.
        versionTv.setText("V" + CommUtil.getVersionName());
        // The cache size is read once here and read again only after a clear, so the label can go
        // stale if the cache grows while the screen is open.
        String size = FileUtil.getAppCacheSize(new File(FileUtil.getAppCachePath(SettingActivity.this)));
        clearCacheTv.setText(size);
    }

    @Override
    public String getATitle() {
        return "设置";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.clear_cache_rl) { //清除缓存
            // The dialog is a local variable that the confirm listener captures so it can dismiss
            // itself.
            DoubleButtonDialog dialog = new DoubleButtonDialog(this, R.style.common_loading_dialog);
            dialog.setDatas("确定清除缓存？");
            dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // After deleting, the size is measured again rather than assumed to be zero,
                    // so the label shows whatever is left in the directory.
                    FileUtil.deleteFilesByDirectory(new File(FileUtil.getAppCachePath(SettingActivity.this)));
                    String size = FileUtil.getAppCacheSize(new File(FileUtil.getAppCachePath(SettingActivity.this)));
                    clearCacheTv.setText(size);
                }
            });
            dialog.showDialog();
        } else if (v.getId() == R.id.alert_psw_rl) { //修改密码
            goTo(ModifyPswActivity.class);
        } else if (v.getId() == R.id.aboutme_rl) { //关于我们
            // Both web rows pass an empty string as the third argument to AppUtils.jumpWeb.
            AppUtils.jumpWeb(this, InterfaceConfig.ABOUT_US_URL, "");
        } else if (v.getId() == R.id.function_introduction_rl) { //功能介绍
            AppUtils.jumpWeb(this, InterfaceConfig.FUNCTION_INTRODUCTION_URL, "");
        } else if (v.getId() == R.id.logout_tv) {
            logout();
        } else if (v.getId() == R.id.privacy_tv) {
            // The page address travels in the "url" extra, which WebViewActivity reads in its
            // init.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://api.app.example/privacy.html");
            goTo(WebViewActivity.class, bundle);
        }

    }

    /**
     * Nothing is cleared until the user confirms, because cancelling the dialog never reaches
     * logoutHX.
     */
    private void logout() {
        DoubleButtonDialog dialog = new DoubleButtonDialog(this, R.style.common_loading_dialog);
        dialog.setDatas("确定要退出登录");
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutHX();
            }
        });
        dialog.showDialog();
    }

    /**
     * 退出环信
     */
    private void logoutHX() {
        // The callback thread is not guaranteed to be the UI thread, so both outcomes post their
        // UI work through runOnUiThread.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user info is reset before LoginActivity opens, and the sweep that
                        // follows spares LoginActivity by class, so the login screen is the one
                        // left.
                        UserInfoInstance.getInstance().reset();
                        goTo(LoginActivity.class);
                        ActivityManager.getInstance().finishAllActivityExceptOne(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the error text from EMClient is shown as it is, and the local
                        // user info stays in place because reset is not called.
                        ToastUtil.showCustomToast(error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
