/*
 * Bottom-anchored pick list for the open-door record type, offering five checkable options: IC
 * card, ID card, remote call, temporary password and face recognition. init inflates the layout,
 * makes this dialog the click handler of each option, collects the options into views and sizes
 * the window. A tap reaches onClick, which checks only the tapped option, reports its trimmed
 * label to the listener when one is set, and dismisses. showDialog toggles between shown and
 * hidden.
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
 * Description : 开门记录的类型选择dialog
 */

public class OpenDoorRecordDialog extends Dialog implements View.OnClickListener {
    /**
     * Option views looked up by id in init; they stay null if init never runs.
     */
    private CheckedTextView icCardTv;
    private CheckedTextView idCardTv;
    private CheckedTextView remoteCallTv;
    private CheckedTextView temporaryPswTv;
    private CheckedTextView faceDiscernTv;
    /**
     * Options in layout order; onClick sweeps this list to keep a single option checked.
     */
    private List<CheckedTextView> views = new ArrayList<>();
    /**
     * Callback receiving the label text of the chosen option, trimmed of surrounding whitespace.
     */
    public interface SelectedListeren{
        void selected(String type);
    }

    /**
     * Optional; when null a tap still updates the checks and closes the dialog.
     */
    SelectedListeren listeren;

    public void setListeren(SelectedListeren listeren) {
        this.listeren = listeren;
    }

    public OpenDoorRecordDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OpenDoorRecordDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Skips init, so this path has no content, no click handlers and an empty views list.
     */
    protected OpenDoorRecordDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(Context context) {
        // Inflated without a parent, so the root's layout params are dropped and the window params
        // below set the size.
        View view = LayoutInflater.from(context).inflate(R.layout.opendoor_record_dialog,null);
        icCardTv = view.findViewById(R.id.iccard_tv);
        idCardTv = view.findViewById(R.id.idcard_tv);
        remoteCallTv = view.findViewById(R.id.remote_call_tv);
        temporaryPswTv = view.findViewById(R.id.temporary_psw_tv);
        faceDiscernTv = view.findViewById(R.id.face_discern_tv);
        icCardTv.setOnClickListener(this);
        idCardTv.setOnClickListener(this);
        remoteCallTv.setOnClickListener(this);
        temporaryPswTv.setOnClickListener(this);
        faceDiscernTv.setOnClickListener(this);
        // An option missing from this list would not be unchecked when another is chosen.
        views.add(icCardTv);
        views.add(idCardTv);
        views.add(remoteCallTv);
        views.add(temporaryPswTv);
        views.add(faceDiscernTv);
        setContentView(view);
        // Back press and outside taps dismiss without notifying the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Bottom gravity, the bottom-sheet animation and a transparent background let the layout's
        // own shape show at the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomdialogAnim);
        window.setBackgroundDrawableResource(R.color.common_transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fills the screen width and wraps the content height.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Toggle: a hidden dialog is shown and a visible one is dismissed.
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
        // Compares by reference. For example, tapping remoteCallTv unchecks the two options before
        // it, checks it, sends its trimmed label, then unchecks the last two.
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
        // Closes the dialog after every tap, whether or not a listener is set.
        dismiss();
    }
}
