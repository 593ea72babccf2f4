/*
 * Stores and reads single string values in private SharedPreferences files through the application
 * context.
 */
package com.velnelio.library_common.utils;

import android.content.Context;

import com.velnelio.library_common.BaseApplication;

/**
 * name 是SharedPreferences文件名，key 是其中的键
 */
public class SharePreferensUtil {

    /**
     * Note the argument order: file name, then value, then key. apply writes to disk
     * asynchronously.
     */
    public static void putString(String name, String value, String key) {
        BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    // 没有保存过时返回 ""
    public static String getString(String name, String key) {
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
