/*
 * Confirmation dialog with a message and cancel and confirm buttons, built from a layout in the
 * constructor.
 */
package com.velnelio.library_common.widght;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.velnelio.library_common.R;

/**
 * 提示内容 + 取消/确定；确定的点击由调用者设置，取消直接关闭
 */
public class DoubleButtonDialog extends Dialog {
    private final TextView contentTv;
    private final TextView confirmTv;

    public DoubleButtonDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.common_double_button_dialog);
        contentTv = findViewById(R.id.common_dialog_content_tv);
        confirmTv = findViewById(R.id.common_dialog_confirm_tv);
        // Only cancel dismisses on its own. A listener set on getConfirmBtn must call dismiss
        // itself if the dialog should close.
        findViewById(R.id.common_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDatas(String message) {
        contentTv.setText(message);
    }

    public TextView getConfirmBtn() {
        return confirmTv;
    }

    public void showDialog() {
        // Skips show when the dialog is already visible.
        if (!isShowing()) {
            show();
        }
    }
}
