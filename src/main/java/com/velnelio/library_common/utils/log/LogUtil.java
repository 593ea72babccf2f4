/*
 * Thin wrapper over android.util.Log with a default tag. String.valueOf turns a null message into
 * the text "null" before logging.
 */
package com.velnelio.library_common.utils.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
