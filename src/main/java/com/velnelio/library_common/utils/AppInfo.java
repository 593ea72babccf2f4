/*
 * Plain data holder for one application's name, package name, version name and code, and icon. All
 * fields are public and set directly, with no checks.
 */
package com.velnelio.library_common.utils;

import android.graphics.drawable.Drawable;

public class AppInfo{
        /**
         * 应用的名字
         */
        public String appName;
        /**
         * 应用的包名
         */
        public String packageName;
        /**
         * 应用的版本名称
         */
        public String versionName;
        /**
         * 应用的版本号
         */
        public int versionCode;
        /**
         * 应用的图标
         */
        public Drawable appIcon;
}
