// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date/time picker on the platform dialogs: a date dialog when year, month or day is picked, then
 * a time dialog when hour or minute is picked. The listener gets the date on the last OK.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    /** year, month, day, hours, minutes, seconds */
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context);
        this.listener = listener;
        this.type = type;
    }

    /** The date and time the picker opens at. */
    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    @Override
    public void show() {
        // Any of the year, month or day flags opens the whole platform date dialog, so the day is
        // always asked for, unlike the real picker, which shows only the flagged columns.
        if (type[0] || type[1] || type[2]) {
            showDate();
        } else {
            showTime();
        }
    }

    private boolean picksTime() {
        return type[3] || type[4];
    }

    private void showDate() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            date.set(year, month, dayOfMonth);
            if (picksTime()) {
                showTime();
            } else {
                select(view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(context, (view, hourOfDay, minute) -> {
            date.set(Calendar.HOUR_OF_DAY, hourOfDay);
            date.set(Calendar.MINUTE, minute);
            select(view);
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
        dialog.show();
    }

    private void select(View view) {
        // No seconds column exists here: with type[5] set the seconds the date already had are
        // kept, where the real picker lets the user pick them.
        if (!type[5]) {
            date.set(Calendar.SECOND, 0);
        }
        date.set(Calendar.MILLISECOND, 0);
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), view);
        }
    }
}
