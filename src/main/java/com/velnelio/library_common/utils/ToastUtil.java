/*
 * Shows a short toast through the application context, so no activity reference is needed.
 */
package com.velnelio.library_common.utils;

import android.widget.Toast;

import com.velnelio.library_common.BaseApplication;

public class ToastUtil {

    // 在主线程调用
    public static void showCustomToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
