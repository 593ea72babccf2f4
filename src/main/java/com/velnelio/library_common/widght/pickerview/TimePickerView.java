/*
 * Bottom dialog wrapping a DatePicker. Callers set the title, year range and initial date, then
 * call show. Confirm turns the picked year, month and day into a Date at local midnight and passes
 * it to the listener. Both confirm and cancel dismiss the dialog.
 */
package com.velnelio.library_common.widght.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velnelio.library_common.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择（年月日），确定后回调onTimeSelect
 */
public class TimePickerView implements View.OnClickListener {

    // 只支持年月日
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TextView titleTv;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context, R.style.common_loading_dialog);
        dialog.setContentView(R.layout.common_time_picker);
        datePicker = dialog.findViewById(R.id.common_picker_date);
        titleTv = dialog.findViewById(R.id.common_picker_title_tv);
        dialog.findViewById(R.id.common_picker_cancel_tv).setOnClickListener(this);
        dialog.findViewById(R.id.common_picker_confirm_tv).setOnClickListener(this);
        // These window settings place the dialog at the bottom at full width, with the sheet
        // animation style.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomdialogAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    // DatePicker 的滚轮不能设置是否循环，这里不做处理
    public void setCyclic(boolean cyclic) {
    }

    public void setRange(int startYear, int endYear) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so the minimum is midnight on 1 January of startYear.
        calendar.clear();
        calendar.set(startYear, Calendar.JANUARY, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        // The time fields stay zero, so the maximum is the start of 31 December of endYear, not
        // its end.
        calendar.set(endYear, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(calendar.getTimeInMillis());
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, confirm just closes the dialog like cancel.
        if (v.getId() == R.id.common_picker_confirm_tv && listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Clearing first drops the current time of day, so the Date is 00:00 local time on the
            // picked day.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(calendar.getTime());
        }
        dialog.dismiss();
    }
}
