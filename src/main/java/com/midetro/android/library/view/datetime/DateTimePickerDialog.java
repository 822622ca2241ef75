/*
 * Runs a date picker and, in ALL mode, a follow-up time picker, then reports one Date to the
 * listener. show seeds a single Calendar from the preset date or the current time, and the date
 * callback writes year, month and day into it. In day-only mode the callback then clears the time
 * of day and reports. In ALL mode it passes the same Calendar to showTime, whose callback sets
 * hour and minute and reports. Both dialogs use setupDialog for cancelability and title, and
 * closing a dialog without confirming reports nothing.
 */
package com.midetro.android.library.view.datetime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.midetro.android.library.view.datetime.mode.PickerMode;

import java.util.Calendar;
import java.util.Date;

/**
 * 类说明: 日期时间选择对话框. 先选日期, ALL 模式下再选时分, 选定后把结果通知给监听器
 */
public class DateTimePickerDialog {
    private final Context context;
    private final PickerMode mode;
    private final boolean cancelable;
    private final String title;
    /**
     * Read only when show starts; a selection does not write back here, so later shows keep
     * opening at this date.
     */
    private Date date = null;
    private OnDateSelectedListener listener = null;

    /**
     * @param context    运行上下文
     * @param mode       选择模式
     * @param cancelable 能否不选而关闭对话框(返回键和点击外部)
     * @param title      标题, 为空时不显示
     */
    public DateTimePickerDialog(Context context, PickerMode mode, boolean cancelable, String title) {
        this.context = context;
        this.mode = mode;
        this.cancelable = cancelable;
        this.title = title;
    }

    // 设置打开时显示的日期, 为 null 时显示当前时间
    public void setDate(Date date) {
        this.date = date;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A new Calendar for each show keeps separate shows from sharing selection state.
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);

        DatePickerDialog dateDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar's, so the value is set
                        // unchanged. Hour and minute still hold the starting time at this point.
                        calendar.set(year, month, dayOfMonth);
                        if (mode == PickerMode.ALL) {
                            // The time dialog opens at the hour and minute of the starting date,
                            // or of now when no date was set.
                            showTime(calendar);
                        } else {
                            // In day-only mode the result is the chosen day at 00:00:00.000.
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            notifySelected(calendar.getTime());
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        setupDialog(dateDialog);
        dateDialog.show();
    }

    // 选择时分
    private void showTime(final Calendar calendar) {
        // The last argument selects the 24-hour clock.
        TimePickerDialog timeDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds and milliseconds are cleared so the result has minute precision.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        notifySelected(calendar.getTime());
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        setupDialog(timeDialog);
        timeDialog.show();
    }

    /**
     * Both picker dialogs are AlertDialog subclasses, so one helper configures either. A null or
     * empty title leaves the dialog's default title in place.
     */
    private void setupDialog(android.app.AlertDialog dialog) {
        dialog.setCancelable(cancelable);
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
    }

    // 将选中的日期通知给监听器
    private void notifySelected(Date selected) {
        if (listener != null)
            listener.onDateSelected(selected);
    }

    /**
     * 日期选中的监听器
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }
}
