/*
 * Full-screen dialog that shows one image from an address. The constructor runs init immediately,
 * which inflates the layout, hands the address and the layout's image view to GlideUtils.display,
 * and stretches the window to the whole screen. showDialog then toggles visibility.
 */
package com.jalvidor.module_main.widgth;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnelio.library_common.utils.GlideUtils;
import com.jalvidor.module_main.R;

/**
 * Description : 用于展示大图的dialog
 */

public class ShowBigPhotoDialog extends Dialog {

    /**
     * The theme and address are fixed at construction; to show another image, create a new dialog.
     */
    public ShowBigPhotoDialog(@NonNull Context context, @StyleRes int themeResId,String url) {
        super(context, themeResId);
        init(context,url);
    }

    public void init(Context context,String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.show_bigphoto_dialog, null);
        // The image load starts while the dialog is being built, before it is ever shown.
        GlideUtils.display(context,url,view.findViewById(R.id.zoomimage));
        setContentView(view);
        // An outside tap closes the dialog; setCancelable is not called here, so back-press
        // behaviour is the Dialog default.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Transparent background so only the inflated layout is visible.
        window.setBackgroundDrawableResource(R.color.common_transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions fill the screen.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Toggle: shows the dialog if hidden, otherwise dismisses it.
     */
    public void showDialog () {
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

}
