/*
 * Image view that draws through its own matrix: apply fits the drawable centered in the view, then
 * appends the user's zoom matrix. Pinches and double taps go through zoomTo, which scales about a
 * focus point and tracks the total factor; drags pan only while zoomed in.
 */
package com.jalvidor.module_main.widgth;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的ImageView：双指缩放（1~4倍），双击在1倍和2倍间切换，放大后可拖动
 */
public class ZoomImageView extends ImageView {

    // 用户的缩放和拖动，叠加在居中显示的矩阵之上
    private final Matrix zoom = new Matrix();
    /**
     * Total zoom factor, kept between 1 and 4 by the pinch handler.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target, e.g. scale 3.5 with factor 1.5 gives 5.25, which is cut to 4.
                float s = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                zoomTo(s, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // 双击交给gestureDetector，不用双击拖动缩放
        scaleDetector.setQuickScaleEnabled(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // The scroll distances are old position minus new, so they are negated to move
                    // the image with the finger.
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    private void zoomTo(float s, float x, float y) {
        // Scales by the ratio so the total equals s, e.g. going from 2 to 3 applies 1.5; at 1 the
        // matrix is reset, dropping any pan.
        zoom.postScale(s / scale, s / scale, x, y);
        scale = s;
        if (s == 1f) {
            zoom.reset();
        }
        apply();
    }

    // 图片先居中适配控件，再叠加用户缩放
    private void apply() {
        Drawable d = getDrawable();
        // zoom can still be null here if the ImageView constructor calls setImageDrawable, because
        // this class's field initializers have not run yet.
        if (zoom == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claiming the event keeps the rest of the gesture coming to both detectors.
        return true;
    }
}
