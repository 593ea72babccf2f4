/*
 * TextView that centers its content, so an icon set with android:drawableTop sits above centered
 * text.
 */
package com.velnelio.library_common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 图标+文字：图标用 android:drawableTop，文字用 android:text
 */
public class ImgTextView extends TextView {

    public ImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
