/*
 * Sets the status bar color and system UI flags for an activity window, and does nothing below
 * Lollipop.
 */
package com.velnelio.library_common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusUtil {

    /*******************************状态栏颜色（5.0以上）***********************************************/
    public static void setUseStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the status bar background, so
            // setStatusBarColor would have no visible effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * @param isTransparent 内容延伸到状态栏下面
     * @param isBlack       状态栏文字为深色（6.0以上）
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Builds the whole flag set from scratch, so flags set earlier elsewhere are replaced;
        // with both arguments false it resets to SYSTEM_UI_FLAG_VISIBLE.
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (isTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // On API 23 with both arguments true the result is LAYOUT_FULLSCREEN | LAYOUT_STABLE |
        // LIGHT_STATUS_BAR. On API 21 or 22 the dark text request is dropped.
        if (isBlack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
