/*
 * Helpers that open a web page with the user's token filled in and turn a past timestamp into a
 * short relative-time label.
 */
package com.jalvidor.module_main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.ui.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    /**
     * @param context
     * @param url
     * @param tag 为空时在 WebViewActivity 中打开，否则跳转浏览器
     */
    public static void jumpWeb(Context context, String url,String tag){
        // Every ${token} in url is replaced by the current authorization; a null url throws a
        // NullPointerException here.
        String loginUrl = url.replace("${token}", UserInfoInstance.getInstance().getAuthorization());
        if (TextUtils.isEmpty(tag)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", loginUrl);
            // Both the token-filled url and the untouched url are passed to WebViewActivity.
            intent.putExtra("url_original", url);
            context.startActivity(intent);
        }else {
            Uri uri = Uri.parse(loginUrl);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    /**
     * Returns timeStr itself when it is two or more whole days old. Otherwise it returns a label
     * in which zero parts are left out, so 30 seconds gives just "前". Example: 26h 5m ago gives
     * day 1, hour 2, minute 5, so the label is "1天2小时5分钟前". A ParseException gives the empty
     * string.
     */
    public static String formatTime(String timeStr, SimpleDateFormat sdf) {
        StringBuffer buffer = new StringBuffer();

        try {
            Date parse = sdf.parse(timeStr);
            Date now = new Date();
            long time = now.getTime() - parse.getTime();
            long day = time / (24 * 3600 * 1000);
            long hour = (time % (24 * 3600 * 1000) / (3600 * 1000));
            long minute = time % (3600 * 1000) / (60 * 1000);

            if (day > 1) {
                buffer.append(timeStr);
            } else {
                if (day > 0) {
                    buffer.append(day).append("天");
                }
                if (hour > 0) {
                    buffer.append(hour).append("小时");
                }
                if (minute > 0) {
                    buffer.append(minute).append("分钟");
                }
                buffer.append("前");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
