/*
 * Shows a countdown to an absolute wall-clock time as three two-digit fields for hours, minutes
 * and seconds, inflated from its own layout and bound with ButterKnife. setTime cancels any
 * running timer, then either shows zeros at once for a past target or starts a CountDownTimer that
 * refreshes the fields each second. When that timer finishes it shows zeros and posts a
 * CountDownEvent on the default EventBus. cancelCountDown stops ticking but leaves the last shown
 * digits in place.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.CountDownEvent;

import org.greenrobot.eventbus.EventBus;

public class CountDownText2 extends LinearLayout {

    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;

    private CountDownTimer countDownTimer;

    public CountDownText2(Context context) {
        this(context, null);
    }

    public CountDownText2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true makes this LinearLayout the parent, so the returned
        // view is this widget itself and ButterKnife binds the three fields on it.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_count_down_text2, this, true);
        ButterKnife.bind(view);
    }

    public CountDownText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_count_down_text2, this, true);
        ButterKnife.bind(view);
    }

    public void setTime(long time) {
        // Cancelling first means only one timer writes to the fields when setTime is called again.
        if (countDownTimer != null)
            countDownTimer.cancel();


        // A target at or before now only shows zeros; no timer starts, so onFinish and its
        // CountDownEvent do not run in this case.
        if (time <= System.currentTimeMillis()) {
            updateTime("00", "00", "00");
        } else {
            long timeLong = time - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(timeLong, 1000) {
                @Override
                public void onTick(long l) {
                    // Remaining milliseconds become whole seconds before splitting; e.g. 3725400
                    // ms gives 3725 s, shown as 01:02:05.
                    l = l / 1000;
                    int second = (int) (l % 60);
                    String sSecond;
                    if (second > 9) {
                        sSecond = "" + second;
                    } else {
                        sSecond = "0" + second;
                    }
                    int minute = (int) (l / 60) % 60;
                    String sMinute;
                    if (minute > 9) {
                        sMinute = "" + minute;
                    } else {
                        sMinute = "0" + minute;
                    }
                    // Hours are taken modulo 100 so the field stays two digits; 125 hours left
                    // would show as 25.
                    int hour = (int) (l / 60 / 60) % 100;
                    String sHour;
                    if (hour > 9) {
                        sHour = "" + hour;
                    } else {
                        sHour = "0" + hour;
                    }
                    updateTime(sHour, sMinute, sSecond);
                }

                @Override
                public void onFinish() {
                    updateTime("00", "00", "00");
                    EventBus.getDefault().post(new CountDownEvent());
                }
            }.start();
        }

    }

    private void updateTime(String hour, String minute, String second) {
        tvTime1.setText(hour);
        tvTime2.setText(minute);
        tvTime3.setText(second);
    }

    public void cancelCountDown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

}
