/*
 * Shows the time left until a wall-clock end time as six single-digit views: two digits each for
 * hours, minutes and seconds. setTime starts a one-second CountDownTimer whose ticks split the
 * remaining seconds into digits. The view cancels the timer on detach and restarts it from the
 * stored end time on attach, so the time spent off-screen is still counted.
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

public class CountDownText extends LinearLayout {

	@BindView(R.id.tv_time_1)
	TextView tvTime1;
	@BindView(R.id.tv_time_2)
	TextView tvTime2;
	@BindView(R.id.tv_time_3)
	TextView tvTime3;
	@BindView(R.id.tv_time_4)
	TextView tvTime4;
	@BindView(R.id.tv_time_5)
	TextView tvTime5;
	@BindView(R.id.tv_time_6)
	TextView tvTime6;

	/**
	 * Null until setTime first passes a future end time; attach and detach check it before
	 * restarting or cancelling.
	 */
	private CountDownTimer timer;

	/**
	 * Milliseconds on the System.currentTimeMillis clock.
	 */
	private long endTime;

	public CountDownText(Context context) {
		this(context, null);
	}

	public CountDownText(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.widget_count_down_text, this, true);
		// inflate with attachToRoot returns this group, so the fields of this view are bound.
		ButterKnife.bind(view);

	}

	/**
	 * 设置倒计时时间
	 *
	 * @param endTime 结束时间，毫秒
	 */
	public void setTime(long endTime) {
		this.endTime = endTime;
		if (timer != null) {
			timer.cancel();
		}
		// A past end time shows zeros and starts no new timer.
		if (endTime <= System.currentTimeMillis()) {
			updateTime(0, 0, 0, 0, 0, 0);
			return;
		}
		long time = endTime - System.currentTimeMillis();
		timer = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long timemin = millisUntilFinished / 1000;
				// 3725000 ms left gives 3725 s: seconds 5 (t5 0, t6 5), minutes 62 % 60 = 2 (t3 0,
				// t4 2), hours 1 (t1 0, t2 1), shown as 01 02 05.
				int t1 = 0, t2 = 0, t3 = 0, t4 = 0, t5 = 0, t6 = (int) (timemin % 60);
				if (t6 > 9) {
					t5 = t6 / 10;
					t6 = t6 % 10;
				}

				timemin = timemin / 60;
				t4 = (int) (timemin % 60);
				if (t4 > 9) {
					t3 = t4 / 10;
					t4 = t4 % 10;
				}

				timemin = timemin / 60;
				// Hours are taken modulo 100 to fit two digits, so 125 hours show as 25.
				t2 = (int) (timemin % 100);
				if (t2 > 9) {
					t1 = t2 / 10;
					t2 = t2 % 10;
				}
				updateTime(t1, t2, t3, t4, t5, t6);
			}

			@Override
			public void onFinish() {
				updateTime(0, 0, 0, 0, 0, 0);
			}
		};
		timer.start();

	}

	private void updateTime(int t1, int t2, int t3, int t4, int t5, int t6) {
		tvTime1.setText(String.valueOf(t1));
		tvTime2.setText(String.valueOf(t2));
		tvTime3.setText(String.valueOf(t3));
		tvTime4.setText(String.valueOf(t4));
		tvTime5.setText(String.valueOf(t5));
		tvTime6.setText(String.valueOf(t6));
	}

	/**
	 * Neither inflates nor binds, so the digit views stay null.
	 */
	public CountDownText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the timer from endTime instead of resuming, so the time left is measured
		// afresh.
		if (timer != null) {
			setTime(endTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops ticks from updating a view that is off the window.
		if (timer != null) {
			timer.cancel();
		}
		super.onDetachedFromWindow();
	}

}
