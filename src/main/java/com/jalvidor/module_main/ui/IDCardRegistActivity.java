/*
 * Lets the user type or scan an ID card number and submit it for binding. Tapping the scan icon
 * asks for camera permission through AndPermission. Once it is granted, the ZXing CaptureActivity
 * opens, and onActivityResult copies its "codedContent" extra into the text field. Tapping save
 * trims the text, rejects empty input with a toast, and passes it to the presenter. The presenter
 * reports back through registIDCardSuccess, which sets result code 10 and closes the screen.
 */
package com.jalvidor.module_main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.DefaultRationale;
import com.velnelio.library_common.utils.ToastUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.presenter.IDCardRegistPresenter;
import com.jalvidor.module_main.view.IDCardRegistIView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

/**
 * 身份证注册
 */
public class IDCardRegistActivity extends BaseMvpActivity<IDCardRegistIView, IDCardRegistPresenter> implements IDCardRegistIView {

    private EditText idcardEt;
    private ImageView scanIv;
    private TextView saveTv;

    /**
     * Supplies the presenter; save() later calls registIDCard on the inherited presenter field.
     */
    @Override
    public IDCardRegistPresenter initPresenter() {
        return new IDCardRegistPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idcard_regist;
    }

    /**
     * The views are looked up here before any click can arrive, and both clickable views send
     * their clicks to this activity's onClick.
     */
    @Override
    public void init() {
        idcardEt = findViewById(R.id.idcard_et);
        scanIv = findViewById(R.id.scan_iv);
        saveTv = findViewById(R.id.save_tv);

        scanIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatch is by view id, so only the scan icon and the save button do anything here after
        // the base handling.
        if (view.getId() == R.id.scan_iv) {
            requestPermiss();
        } else if (view.getId() == R.id.save_tv) {
            save();
        }
    }

    /**
     * The camera permission is checked on every tap of the scan icon, so the scanner opens at once
     * when it is already granted.
     */
    private void requestPermiss() {
        String[] permissionsGroup;

        permissionsGroup = new String[]{
                //照相机权限
                "android.permission.CAMERA",
        };

        DefaultRationale defaultRationale = new DefaultRationale();
        AndPermission.with(this)
                .runtime()
                .permission(permissionsGroup)
                .rationale(defaultRationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Request code 10 must match the check in onActivityResult, or the scanned
                        // text is dropped.
                        goToForResult(CaptureActivity.class, 10);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A settings dialog appears only when the user has chosen never to be
                        // asked again. An ordinary denial just returns with no message.
                        if (AndPermission.hasAlwaysDeniedPermission(IDCardRegistActivity.this, permissions)) {
                            // 这些权限被用户总是拒绝
                            final List<String> permissionNames =
                                    Permission.transformText(IDCardRegistActivity.this, permissions);
                            String message = getString(R.string.message_permission_rationale) + permissionNames.toString();
                            // 提醒用户去应用设置开启权限
                            new AlertDialog.Builder(IDCardRegistActivity.this)
                                    .setCancelable(false)
                                    .setTitle("提示")
                                    .setMessage(message)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Opens the app's settings page. When the user comes
                                            // back, requestPermiss runs again, so the scanner
                                            // opens if the permission is now granted and the check
                                            // repeats if it is not.
                                            AndPermission.with(IDCardRegistActivity.this)
                                                    .runtime()
                                                    .setting()
                                                    .onComeback(new Setting.Action() {
                                                        @Override
                                                        public void onAction() {
                                                            //用户从设置中返回
                                                            requestPermiss();
                                                        }
                                                    })
                                                    .start();
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .start();
    }

    private void save() {
        // Trimming makes input made only of spaces count as empty, so it is rejected before it
        // reaches the presenter.
        String idcard = idcardEt.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showCustomToast("请输入IC卡号");
            return;
        }

        presenter.registIDCard(idcard);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan gives a result other than RESULT_OK or null data, and the field keeps
        // its previous text.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("codedContent");
            idcardEt.setText(content);
        }
    }

    @Override
    public void registIDCardSuccess() {
        ToastUtil.showCustomToast("绑定成功");
        // The result code is set before finish so the calling screen receives 10 as the success
        // signal.
        setResult(10);
        finish();
        exitAnim();
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public String getATitle() {
        return "身份证注册";
    }
}
