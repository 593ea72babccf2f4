/*
 * Runs the app's main screen: a pager that cannot be swiped, whose pages are chosen from a
 * three-item bottom grid menu, with menuData and currentIndex keeping the highlighted tab in step
 * with the shown page. init builds the menu before the pager because changeCurrentItem, called at
 * the end of initViewPage, reads menuData and homeMenuAdapter. The screen also ends the session in
 * two ways: an "action_api_key_invalid" broadcast logs out of the chat client and opens the login
 * screen, and intent extras such as "conflict" open a dialog that cannot be cancelled and leads
 * back to login. It also asks for runtime permissions and then prompts for notification and
 * overlay access, passes activity and permission results to the fragment tagged "mine", and exits
 * the app when back is pressed twice within two seconds.
 */
package com.jalvidor.module_main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.velnelio.library_common.basemvp.ActivityManager;
import com.velnelio.library_common.basemvp.BaseActivity;
import com.velnelio.library_common.other.DefaultRationale;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.DeviceUtil;
import com.velnelio.library_common.utils.StatusUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.utils.log.LogUtil;
import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.velnelio.library_common.widght.NoScrollViewPager;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.HomeMenuAdapter;
import com.jalvidor.module_main.adapter.MainFragmentAdapter;
import com.jalvidor.module_main.emhx.EMHelper;
import com.jalvidor.module_main.emhx.HMSPushHelper;
import com.jalvidor.module_main.model.MainMenuItemInfo;
import com.jalvidor.module_main.model.RefreshTokenResBean;
import com.jalvidor.module_main.model.eventbus.LoginSuccessEvent;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.model.user.UserInfoSerializUtil;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.ui.fragment.HomeFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/main")
public class MainActivity extends BaseActivity {
    private LinearLayout parentLl;
    private NoScrollViewPager viewPager;
    private GridView gvMenu;
    private MainFragmentAdapter pageAdapter;
    private HomeMenuAdapter homeMenuAdapter;
    /**
     * One entry per bottom tab; a tab's list index equals its pager position, so a grid click
     * position is passed straight to setCurrentItem.
     */
    private List<MainMenuItemInfo> menuData = new ArrayList<>();
    /**
     * Used as the pager's offscreen limit, so up to three pages on each side of the current one
     * are kept instead of being recreated.
     */
    private int pageSize = 3;
    /**
     * Tab currently marked selected; it starts at 0, and changeSelect clears this entry before
     * marking the new one.
     */
    private int currentIndex;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always prompts.
     */
    private long exitTime;
    MyBroadcastReceiver mReceiver;
    /**
     * Passed to the overlay permission request and matched again in onActivityResult.
     */
    private int REQUEST_CODE = 100;
    /**
     * Stops the conflict, account-removed and forbidden cases from opening a second dialog while
     * one is showing; the two kicked cases do not check it.
     */
    private boolean isExceptionDialogShow;
    /**
     * The builder is kept and reused, and the built dialog is kept, so that onDestroy can dismiss
     * it.
     */
    private AlertDialog.Builder exceptionBuilder;
    private AlertDialog exceptionDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The exception dialog is checked first; the restart runs only when the extra is exactly
        // -1, and the default of 2 means a missing extra never restarts.
        showExceptionDialogFromIntent(intent);
        if (intent.getIntExtra("start_launch_action", 2) == -1) {
            //当activity已经存在时，会将其移动到栈顶， 它上面的activity都被销毁
            restartApp();
        }


    }

    @Override
    protected void restartApp() {
        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getATitle() {
        return null;
    }

    @Override
    public void init() {
        // Registered so that loginSuccess receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before initViewPage, whose changeCurrentItem(0) reads menuData and calls
        // homeMenuAdapter.
        initBottom();
        initViewPage();
        requestPermiss();
        registReceiver();//注册广播

        HMSPushHelper.getInstance().getHMSToken(this);
    }

    private void initViewPage() {
        parentLl = findViewById(R.id.parent);
        viewPager = findViewById(R.id.viewpage);
        pageAdapter = new MainFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(pageSize);
        // 控制ViewPager是否可以滑动
        viewPager.setScroll(false);
        // Every page change, including the one started by a grid click, passes through
        // changeCurrentItem, which updates the tab highlight and the status bar.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager reports onPageSelected only when the item changes, and a new pager is already
        // at 0, so changeCurrentItem(0) is called directly to mark the first tab and set the
        // status bar.
        viewPager.setCurrentItem(0);
        changeCurrentItem(0);

    }

    private void initBottom() {
        // Insertion order fixes the pager positions: 0, 1, 2.
        menuData.add(new MainMenuItemInfo("服务", R.drawable.service_tab_img));
        menuData.add(new MainMenuItemInfo("生活", R.drawable.life_tab_img));
        menuData.add(new MainMenuItemInfo("我的", R.drawable.mine_tab_img));
        gvMenu = findViewById(R.id.menu_gv);
        homeMenuAdapter = new HomeMenuAdapter(this, menuData);
        gvMenu.setAdapter(homeMenuAdapter);
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the page is moved here; the highlight follows through onPageSelected.
                viewPager.setCurrentItem(position);

            }
        });
    }

    private void changeCurrentItem(int index) {
        // Switches without animation.
        viewPager.setCurrentItem(index, false);
        changeSelect(index);
        LogUtil.d("TabClick = " + index);
        // Tabs 0 and 1 pass false as the third status-bar flag, and tab 2 passes true.
        if (index < 2) {
            StatusUtil.setSystemStatus(this, true, false);
        } else {
            StatusUtil.setSystemStatus(this, true, true);
        }
    }

    private void changeSelect(int index) {
        // The old entry is cleared before the new one is set, so when index equals currentIndex,
        // as with 0 at startup, the entry still ends up selected.
        menuData.get(currentIndex).setSelected(false);
        menuData.get(index).setSelected(true);
        currentIndex = index;
        homeMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Logs the chat client's current user and shows toasts with it, the connection state and the
     * earlier-login state.
     */
    private void emLoginUser() {
        String currentUser = EMClient.getInstance().getCurrentUser();
        LogUtil.w("currentUser = " + currentUser);
        ToastUtil.showCustomToast("currentUser = " + currentUser);
        ToastUtil.showCustomToast("连接环信服务器：" + EMClient.getInstance().isConnected());
        ToastUtil.showCustomToast("登录状态：" + EMClient.getInstance().isLoggedInBefore());
    }

    /**
     * Listens only for "action_api_key_invalid"; onDestroy unregisters it.
     */
    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_api_key_invalid");
        mReceiver = new MyBroadcastReceiver();
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Asks for storage, camera and microphone. If they are granted, the notification and overlay
     * prompts follow. If some are permanently denied, a dialog opens system settings and asks
     * again on return, repeating until they are granted. An ordinary denial does nothing.
     */
    private void requestPermiss() {
        String[] permission = new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission
                .RECORD_AUDIO};
        DefaultRationale mRationale = new DefaultRationale();
        AndPermission.with(this).runtime()
                .permission(permission)
                .rationale(mRationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        showNotifySetting();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {

                        // Only permissions the user has permanently denied lead to the settings
                        // dialog.
                        if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, permissions)) {
                            List<String> deniedPermissionNames = Permission.transformText(MainActivity.this,
                                    permissions);
                            String message = getString(R.string.message_permission_rationale) + deniedPermissionNames
                                    .toString();

                            new AlertDialog.Builder(MainActivity.this).setCancelable(false)
                                    .setTitle("提示").setMessage
                                    (message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    AndPermission.with(MainActivity.this)
                                            .runtime()
                                            .setting()
                                            .onComeback(new Setting.Action() {
                                                @Override
                                                public void onAction() {
                                                    // Coming back from settings starts the whole request
                                                    // again.
                                                    requestPermiss();
                                                }
                                            })
                                            .start();
                                }
                            }).show();
                        }


                    }
                })

                .start();
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the fragment tagged "mine" whenever it is attached, whatever the
        // request code.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("mine");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (REQUEST_CODE == requestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // 已经开启了悬浮窗权限

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("mine");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //退出环信
    private void logoutHX() {
        // Both callbacks move work to the UI thread, clear the stored user data and open
        // LoginActivity; only the success path shows the expired-token toast.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCustomToast("token过期，请重新登录");
                        //清除用户信息、token
                        UserInfoInstance.getInstance().reset();
                        goTo(LoginActivity.class);
                        // Starting login first and then finishing every other activity leaves
                        // LoginActivity as the only screen.
                        ActivityManager.getInstance().finishAllActivityExceptOne(LoginActivity.class);

                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                //即使退出操作失败也清空用户信息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //清除用户信息、token
                        UserInfoInstance.getInstance().reset();
                        goTo(LoginActivity.class);
                        ActivityManager.getInstance().finishAllActivityExceptOne(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    //刷新token
    private void refreshToken() {
        // Sends the stored refresh token. On success it saves the new token, serialises the user
        // instance, and reloads the "home" fragment's data if that fragment is attached.
        String refreshToken = UserInfoInstance.getInstance().getRefresh_token();
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).refreshToken(refreshToken),
                RefreshTokenResBean.class,
                new NetListeren<RefreshTokenResBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSuccess(RefreshTokenResBean result) {
                        //reset token
                        String token = result.getData().getToken();
                        UserInfoInstance.getInstance().setToken(token);
                        UserInfoSerializUtil.serializUserInstance();
                        HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
                        if (home != null) {
                            home.initData();
                        }


                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }
                });
    }


    // 两秒内再按一次才退出（关闭app）
    @Override
    public void onBackPressed() {
        // Example: exitTime 0 and a press at 10000 gives 10000 > 2000, so the prompt shows and
        // exitTime becomes 10000; a press at 11500 (1500) exits, and one at 12500 (2500) prompts
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showCustomToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finishAllActivity();
            finish();
            // After every activity is finished, the process itself is stopped.
            System.exit(0);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_api_key_invalid".equals(intent.getAction())) {
                logoutHX();
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that may still be showing and resets the guard.
        if (exceptionBuilder != null) {
            if (exceptionDialog != null) {
                exceptionDialog.dismiss();
            }
            exceptionBuilder = null;
            isExceptionDialogShow = false;
        }
        // Null only if init never registered the receiver.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showExceptionDialogFromIntent(Intent intent) {
        // The first extra that is true wins, in this order: conflict, account_removed,
        // user_forbidden, kicked_by_another_device, kicked_by_change_password.
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("user_forbidden", false)) {
            showExceptionDialog("user_forbidden");
        } else if (intent.getBooleanExtra("kicked_by_another_device", false)) {
            showExceptionDialog("kicked_by_another_device");
        } else if (intent.getBooleanExtra("kicked_by_change_password", false)) {
            showExceptionDialog("kicked_by_change_password");
        }
    }

    /**
     * show exception dialog
     */
    private void showExceptionDialog(String exception) {
        // The flag is set even when the activity is finishing and no dialog appears.
        isExceptionDialogShow = true;
        // Logs out of the chat client before the dialog is shown.
        EMHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                // A reused builder gets its title, message and button set again here, replacing
                // the earlier ones.
                if (exceptionBuilder == null)
                    exceptionBuilder = new AlertDialog.Builder(this);
                exceptionBuilder.setTitle(st);
                exceptionBuilder.setMessage(getExceptionMessageId(exception));
                exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //重置用户数据
                        UserInfoInstance.getInstance().reset();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        // These flags clear the task, so the login screen starts in a new task
                        // with no screens behind it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        ActivityManager.getInstance().finishAllActivityExceptOne(LoginActivity.class);

                    }
                });
                exceptionBuilder.setCancelable(false);
                exceptionDialog = exceptionBuilder.create();
                exceptionDialog.show();
            } catch (Exception e) {
            }

        }
    }

    /**
     * "conflict" and "kicked_by_another_device" share one message; "kicked_by_change_password" and
     * any other value fall through to Network_error.
     */
    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        } else if (exceptionType.equals("kicked_by_another_device")) {
            return R.string.connect_conflict;
        }
        return R.string.Network_error;
    }

    /**
     * The two checks are independent, so both dialogs can appear at once.
     */
    private void showNotifySetting() {
        //初次使用提示打开通知权限
        if (!CommUtil.checkNotifySetting(MainActivity.this)) {
            DoubleButtonDialog dialog = new DoubleButtonDialog(this, R.style.common_loading_dialog);
            dialog.setDatas("应用需要使用通知权限，请点击确定去开启");
            dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommUtil.jumpNotity(MainActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.showDialog();

        }

        //提示打开浮窗权限
        if (!DeviceUtil.commonROMPermissionCheck(this)) {
            DoubleButtonDialog flotWindow = new DoubleButtonDialog(this, R.style.common_loading_dialog);
            flotWindow.setDatas("应用需要使用浮窗权限，用于拨打视屏呼叫开门，请点击确定去开启");
            flotWindow.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result returns to onActivityResult with REQUEST_CODE.
                    DeviceUtil.requestAlertWindowPermission(MainActivity.this, REQUEST_CODE);
                    flotWindow.dismiss();
                }
            });
            flotWindow.showDialog();
        }
    }

    //登陆成功后跳转到index0
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {

        // MAIN thread mode is required because changeCurrentItem changes views.
        changeCurrentItem(0);
    }
}
