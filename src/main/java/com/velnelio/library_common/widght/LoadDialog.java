/*
 * Loading dialog with its own style and layout; touches outside do not close it.
 */
package com.velnelio.library_common.widght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnelio.library_common.R;

/**
 * 加载中弹窗：转圈 + 可选的文字
 */
public class LoadDialog extends Dialog {
    private final TextView textTv;

    public LoadDialog(Context context, String message) {
        super(context, R.style.common_loading_dialog);
        setContentView(R.layout.common_load_dialog);
        setCanceledOnTouchOutside(false);
        textTv = findViewById(R.id.common_load_tv);
        setText(message);
    }

    public void setText(String message) {
        textTv.setText(message);
        // A null or empty message hides the text view and leaves only the spinner; any other text
        // shows it again.
        textTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
