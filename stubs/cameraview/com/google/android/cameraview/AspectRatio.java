// Stand-in for Google's cameraview library (not served): a width:height ratio.
package com.google.android.cameraview;

public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public float toFloat() {
        return (float) x / y;
    }
}
