/*
 * Shows a bottom sheet that offers camera capture or gallery pick, and launches the chosen system
 * activity for the host activity. Each action first checks its runtime permission. If the
 * permission is missing, it requests it with the same code as the later activity result and stops,
 * so the caller must retry after the grant. Camera output is written to tempFile, so setTempFile
 * must come before takePhoto; gallery picks return a Uri in the result intent.
 */
package com.velnelio.library_common.widght;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnelio.library_common.R;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

/**
 * 拍照/相册选择：拍照写入tempFile，请求码1001；相册返回Uri，请求码1002；
 * 没有权限时先用同一个请求码申请权限，结果都回到Activity
 */
public class TakePhotoUtil implements View.OnClickListener {
    /**
     * These codes serve both the permission requests and startActivityForResult. The host tells
     * them apart by which callback receives them.
     */
    private static final int TAKE_PHOTO = 1001;
    private static final int CHOOSE_PHOTO = 1002;
    private final Activity activity;
    private final Dialog dialog;
    private File tempFile;

    public TakePhotoUtil(Activity activity, @StyleRes int themeResId) {
        this.activity = activity;
        dialog = new Dialog(activity, themeResId);
        dialog.setContentView(R.layout.common_take_photo_dialog);
        dialog.findViewById(R.id.common_take_photo_tv).setOnClickListener(this);
        dialog.findViewById(R.id.common_choose_photo_tv).setOnClickListener(this);
        dialog.findViewById(R.id.common_photo_cancel_tv).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomdialogAnim);
        // Full width, wrap height and bottom gravity make the dialog sit as a sheet at the bottom
        // of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setTempFile(File tempFile) {
        this.tempFile = tempFile;
    }

    public void showPop() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every button closes the sheet first, so cancel needs nothing else.
        dialog.dismiss();
        if (v.getId() == R.id.common_take_photo_tv) {
            takePhoto();
        } else if (v.getId() == R.id.common_choose_photo_tv) {
            choosePhoto();
        }
    }

    public void takePhoto() {
        if (!checkPermission(Manifest.permission.CAMERA, TAKE_PHOTO)) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 7.0以上通过FileProvider给出content://
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(activity, tempFile));
        // Lets the camera app write to the URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public void choosePhoto() {
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, CHOOSE_PHOTO)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CHOOSE_PHOTO);
    }

    private boolean checkPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it asks, returns
        // false, and the answer arrives in the host's onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
