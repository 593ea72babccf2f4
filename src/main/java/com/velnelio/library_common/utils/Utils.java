/*
 * Assorted helpers: write a bitmap to a JPEG file, resolve a content URI to a file path through
 * MediaStore, and put plain text on the clipboard.
 */
package com.velnelio.library_common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /*******************************保存为JPEG***********************************************/
    public static void saveBitmap(String path, Bitmap bitmap) {
        // try-with-resources closes the stream even if compress throws. An IOException is only
        // printed, so the caller gets no failure signal.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*******************************content://的真实路径，查不到时用uri.getPath()***********************************************/
    public static String getRealPathFromURI(Uri uri, Activity activity) {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // getColumnIndex is -1 when the provider has no DATA column, and moveToFirst is false
            // for an empty result; both leave path null.
            int index = cursor.getColumnIndex(proj[0]);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path != null ? path : uri.getPath();
    }

    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
