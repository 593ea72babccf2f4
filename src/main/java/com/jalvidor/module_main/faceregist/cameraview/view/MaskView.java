/*
 * Paints a translucent black layer over the whole view. Once setCenterRect has supplied a rect, it
 * paints four bands around that rect instead and leaves the rect itself clear. setCenterRect keeps
 * the rect by reference and invalidates the view, so onDraw repaints with the new bounds.
 */
package com.jalvidor.module_main.faceregist.cameraview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the camera preview except the centre rect where the face is framed.
 */
public class MaskView extends View {

    private final Paint paint = new Paint();
    private Rect centerRect;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An ARGB colour: black with alpha 0x99, so the preview stays partly visible.
        paint.setColor(0x99000000);
    }

    public void setCenterRect(Rect rect) {
        centerRect = rect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no rect set yet, the whole view is dimmed.
        if (centerRect == null) {
            canvas.drawRect(0, 0, w, h, paint);
            return;
        }
        Rect r = centerRect;
        // The top and bottom bands span the full width, while the side bands cover only the rect's
        // height, so no area is painted twice.
        canvas.drawRect(0, 0, w, r.top, paint);
        canvas.drawRect(0, r.bottom, w, h, paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, w, r.bottom, paint);
    }
}
