/*
 * Bottom-anchored pick list of three checkable text options. init inflates the layout, registers
 * this dialog as click handler for each option, collects the options into views and configures the
 * window. A tap goes to onClick, which checks only the tapped option, passes its trimmed text to
 * the listener if one is set, and closes the dialog. showDialog toggles visibility, so calling it
 * twice in a row opens and then closes the dialog.
 */
package com.jalvidor.module_main.widgth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;

import com.jalvidor.module_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 选择消息类型的Dialog
 */

public class NewsTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * The three options from the inflated layout; they are assigned only inside init.
     */
    private CheckedTextView one_tv,two_tv,three_tv;

    /**
     * Callback receiving the visible text of the chosen option, with surrounding whitespace
     * trimmed.
     */
    public interface SelectedListeren{
        void selected(String type);
    }

    /**
     * May stay null, in which case a tap only updates the check marks and dismisses.
     */
    SelectedListeren listeren;

    public void setListeren(SelectedListeren listeren) {
        this.listeren = listeren;
    }

    /**
     * Holds the options in layout order so onClick can sweep them and keep exactly one checked.
     */
    private List<CheckedTextView> views = new ArrayList<>();

    public NewsTypeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NewsTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Does not call init, so this path sets no content, click handlers or window settings, and
     * views stays empty.
     */
    protected NewsTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init (Context context) {
        // Inflating with a null parent drops the root's layout params, so the window params set
        // below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.newstype_dialog,null);
        one_tv = view.findViewById(R.id.one_tv);
        two_tv = view.findViewById(R.id.two_tv);
        three_tv = view.findViewById(R.id.three_tv);
        one_tv.setOnClickListener(this);
        two_tv.setOnClickListener(this);
        three_tv.setOnClickListener(this);
        // Only options added here take part in the exclusive-check sweep.
        views.add(one_tv);
        views.add(two_tv);
        views.add(three_tv);
        setContentView(view);
        // Back press and taps outside close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Pins the window to the screen bottom with the bottom-sheet animation and a transparent
        // background, so only the inflated layout shows.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomdialogAnim);
        window.setBackgroundDrawableResource(R.color.common_transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, height sized to the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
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

    @Override
    public void onClick(View v) {
        // Compares by reference. For example, tapping two_tv unchecks one_tv, checks two_tv,
        // reports its trimmed text, then unchecks three_tv.
        for (CheckedTextView view : views) {
            if (view == v) {
                view.setChecked(true);
                if (listeren != null) {
                    listeren.selected(view.getText().toString().trim());
                }
            } else {
                view.setChecked(false);
            }
        }
        // Runs after every click, whether or not a listener is set.
        dismiss();
    }
}
