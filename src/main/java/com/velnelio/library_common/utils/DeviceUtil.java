/*
 * Reads the device brand and checks or requests the draw-over-other-apps permission.
 */
package com.velnelio.library_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {

    public static String getBRAND() {
        return Build.BRAND;
    }

    /*******************************是否有悬浮窗权限（6.0以下默认有）***********************************************/
    public static boolean commonROMPermissionCheck(Context context) {
        // Short-circuits below Marshmallow, where Settings.canDrawOverlays does not exist.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /*******************************去设置悬浮窗权限，结果回到onActivityResult***********************************************/
    public static void requestAlertWindowPermission(Activity activity, int requestCode) {
        // Opens the overlay settings page for this package. The user's choice comes back through
        // onActivityResult with requestCode, where the caller can recheck with
        // commonROMPermissionCheck.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
