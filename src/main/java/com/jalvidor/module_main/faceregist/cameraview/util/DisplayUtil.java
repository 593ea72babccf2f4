/*
 * Static, stateless geometry helpers for a camera preview: the screen width in pixels, a rect
 * centred horizontally for framing, and the rotation a preview needs to show upright. The
 * orientation helper combines the facing camera's sensor orientation with the display's current
 * rotation.
 */
package com.jalvidor.module_main.faceregist.cameraview.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A rectW x rectH rect centred horizontally in a viewW wide view, top px from its top.
     */
    public static Rect createCenterScreenRect(int viewW, int viewH, int rectW, int rectH, int top) {
        // Integer division: viewW 1080 and rectW 600 give left 240 and right 840. An odd
        // difference rounds the left edge down.
        int left = (viewW - rectW) / 2;
        return new Rect(left, top, left + rectW, top + rectH);
    }

    /**
     * Degrees (0/90/180/270) the preview of the camera facing cameraFacing turns to show upright
     * on the activity's display.
     */
    public static int calculateCameraPreviewOrientation(Activity activity, int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stays 0 if no camera has the requested facing.
        int orientation = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                orientation = info.orientation;
                break;
            }
        }
        // ROTATION_0, and any value not listed, keeps 0.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // For the front camera, orientation 270 and rotation 0 give 360 − 270 = 90. With rotation
        // 90 the sum is 360, and the outer % turns 360 − 0 back into 0.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头是镜像的
            return (360 - (orientation + degrees) % 360) % 360;
        }
        // For the back camera, orientation 90 and rotation 90 give 0. The added 360 keeps the
        // result non-negative: 0 − 270 + 360 = 90.
        return (orientation - degrees + 360) % 360;
    }
}
