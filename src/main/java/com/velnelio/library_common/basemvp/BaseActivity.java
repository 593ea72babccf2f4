/*
 * Base screen that the app's activities extend. On create it inflates the subclass layout,
 * registers itself with the shared ActivityManager, and fills the optional title and back button.
 * It then styles the status bar, runs the subclass init, and restarts through the router when the
 * manager reports status -1. It also keeps one reusable loading dialog and wraps screen navigation
 * so every start and finish gets a transition picked by animType.
 */
package com.velnelio.library_common.basemvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velnelio.library_common.R;
import com.velnelio.library_common.utils.StatusUtil;
import com.velnelio.library_common.widght.LoadDialog;

/**
 * Subclasses supply the layout id, the title text and the init step that onCreate calls in that
 * order.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected LoadDialog loadDialog;
    protected TextView mTitle;
    /**
     * A value of 1 selects the bottom-bar slide-in and slide-out animations; any other value,
     * including the default 0, uses horizontal slides.
     */
    protected int animType;
    /******************************* get layout***********************************************/
    public abstract int getLayoutId();
    /******************************* get title***********************************************/
    public abstract String getATitle();
    /******************************* do something***********************************************/
    public abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // This pairs with popActivity in onDestroy, so the manager holds the activity only while
        // it is alive.
        ActivityManager.getInstance().pushActivity(this);
        // The title and back views are optional; the null checks let layouts that lack them still
        // work.
        mTitle = findViewById(R.id.title);
        if(mTitle!=null){
            mTitle.setText(getATitle());
        }
        ImageView back = findViewById(R.id.back_iv);
        if(null!=back){
            back.setOnClickListener(this);
        }
        setStatusColor();
        setSystemInvadeBlack();
        // init runs after the layout, title and status bar are set, so subclasses can look up
        // views here.
        init();
        // The check comes after init, so init still runs even when a restart is started.
        if (ActivityManager.getInstance().getAppStatus() == -1) {
            restartApp();
        }
    }

    /*******************************重启APP***********************************************/
    protected void restartApp() {
        ARouter.getInstance()
                .build("/main/main")
                .withInt("start_launch_action", -1)
                .navigation();
    }

    /*******************************设置状态栏颜色***********************************************/
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#ffffff"));
    }

    /*******************************设置状态栏样式***********************************************/
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, false, true);
    }

    /*******************************展示加载弹窗***********************************************/
    public void show(String message) {
        // The dialog is built once with the first message and reused; an empty message later keeps
        // the previous text.
        if (null == loadDialog) {
            loadDialog = new LoadDialog(BaseActivity.this, message);
        }
        if (!TextUtils.isEmpty(message)) {
            loadDialog.setText(message);
        }
        // Showing is skipped when the dialog is already visible, so repeated calls do not stack
        // dialogs.
        if (null != loadDialog && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }
    /*******************************取消加载弹窗***********************************************/
    public void dismiss(){
        if (loadDialog != null ) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before destruction so it is not left attached to a dead window.
        dismiss();
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
            // overridePendingTransition must follow finish to apply to this exit.
            exitAnim();
        }
    }

    /*******************************携带数据跳转***********************************************/
    public void goTo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        // Called right after startActivity so the override applies to the transition just started.
        entenAnim();
    }

    /*******************************无数据跳转***********************************************/
    public void goTo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        entenAnim();
    }

    /*******************************回调跳转***********************************************/
    public void goToForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
        entenAnim();
    }
    /*******************************回调跳转***********************************************/
    public void goToForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        entenAnim();
    }
    /*******************************点击返回按钮事件***********************************************/
    @Override
    public void onBackPressed() {
        // super is not called; finishing directly lets exitAnim apply its own transition.
        finish();
        exitAnim();
    }
    /*******************************进入动画***********************************************/
    public void entenAnim() {
        if (animType == 1) {
            overridePendingTransition(R.anim.menu_bottombar_in, R.anim.no_anim);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
    /*******************************退出动画***********************************************/
    public void exitAnim() {
        if (animType == 1) {
            overridePendingTransition(R.anim.no_anim, R.anim.menu_bottombar_out);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
