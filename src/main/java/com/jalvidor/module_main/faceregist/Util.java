package com.jalvidor.module_main.faceregist;

import android.hardware.Camera;

import java.util.List;

public class Util {

    /**
     * The supported preview size whose ratio is closest to the surface's (camera sizes are
     * landscape, so a portrait surface is compared turned).
     */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight, List<Camera.Size> sizes) {
        int reqWidth = isPortrait ? surfaceHeight : surfaceWidth;
        int reqHeight = isPortrait ? surfaceWidth : surfaceHeight;
        float reqRatio = (float) reqWidth / reqHeight;
        float minDelta = Float.MAX_VALUE;
        Camera.Size result = null;
        for (Camera.Size size : sizes) {
            if (size.width == reqWidth && size.height == reqHeight) {
                return size;
            }
            float delta = Math.abs(reqRatio - (float) size.width / size.height);
            if (delta < minDelta) {
                minDelta = delta;
                result = size;
            }
        }
        return result;
    }
}
