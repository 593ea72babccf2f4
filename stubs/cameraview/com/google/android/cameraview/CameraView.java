// Stand-in for Google's cameraview library (a device, not served): start/stop open and close a plain
// camera, and takePicture delivers a one-colour JPEG frame of the view's size to the callbacks.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final int FACING_FRONT = 1;

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        setBackgroundColor(Color.DKGRAY);
        for (Callback c : callbacks) {
            c.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        setBackgroundColor(Color.BLACK);
        for (Callback c : callbacks) {
            c.onCameraClosed(this);
        }
    }

    /** Does nothing while the camera is closed; otherwise the frame arrives on the main thread. */
    public void takePicture() {
        if (!opened) {
            Log.w("CameraView", "takePicture: camera not started");
            return;
        }
        int w = getWidth() > 0 ? getWidth() : 480;
        int h = getHeight() > 0 ? getHeight() : 640;
        // Unlike the library, which returns a real capture, this stub returns a plain grey JPEG
        // the size of the view, or 480 by 640 before layout.
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final byte[] data = out.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                for (Callback c : callbacks) {
                    c.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setFacing(int facing) {
        // Only stored here; the library switches cameras.
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /** A plain frame needs no focus. */
    public void setAutoFocus(boolean autoFocus) {
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
