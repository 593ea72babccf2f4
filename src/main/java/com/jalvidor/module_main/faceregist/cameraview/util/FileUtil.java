/*
 * JPEG and Bitmap helpers. getRotateDegree reads the rotation an in-memory JPEG's EXIF asks for,
 * rotateBitmap turns a Bitmap by that many degrees, and saveBitmap hands the result to the common
 * Utils.saveBitmap. Used in that order, they bring a captured JPEG upright before it is stored.
 */
package com.jalvidor.module_main.faceregist.cameraview.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.velnelio.library_common.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * The rotation the jpeg's EXIF orientation asks for (API 24+: reads from a stream).
     */
    public static int getRotateDegree(byte[] jpeg) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            // A missing tag counts as normal. Flip and transpose orientations also fall through
            // and give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // A read error is printed, not thrown, and the method then returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new filtered bitmap; the source is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        // The argument order is reversed for Utils.saveBitmap, which takes the path first.
        Utils.saveBitmap(path, bitmap);
    }
}
