/*
 * Finds the app's picture and cache directories, measures a directory tree's size as readable
 * text, and empties a directory recursively. Both path getters prefer external app storage and
 * fall back to internal storage when it is unavailable. They create the directory before returning
 * its path.
 */
package com.velnelio.library_common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /*******************************应用的图片目录（外部存储不可用时用内部）***********************************************/
    public static String getAppPicturePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /*******************************应用的缓存目录***********************************************/
    public static String getAppCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /*******************************目录大小，如 "0.0KB"、"1.2MB"***********************************************/
    public static String getAppCacheSize(File dir) {
        // Example: 1,572,864 bytes is 1536.0 KB, which passes the first check and becomes 1.5 MB.
        double size = getSize(dir) / 1024.0;
        String unit = "KB";
        if (size >= 1024) {
            size /= 1024;
            unit = "MB";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "GB";
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f%s", size, unit);
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for paths that are missing, unreadable or not directories, so
        // they add 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    /*******************************删除目录里的所有文件，保留目录本身***********************************************/
    public static void deleteFilesByDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory.
            if (f.isDirectory()) {
                deleteFilesByDirectory(f);
            }
            f.delete();
        }
    }
}
