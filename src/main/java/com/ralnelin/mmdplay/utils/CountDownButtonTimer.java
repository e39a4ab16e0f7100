package com.ralnelin.mmdplay.utils;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * The "get SMS code" button: enabled only while the phone field holds an 11-digit number and no
 * countdown runs; {@link #start()} counts 60 seconds down on the button, then gives its text back.
 * Added as a TextWatcher to the phone field.
 */
public class CountDownButtonTimer implements TextWatcher {

    private static final int PHONE_LENGTH = 11;
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private final Button button;
    private final EditText phoneText;
    private final CharSequence buttonText;
    private final CountDownTimer timer;
    private boolean counting;

    public CountDownButtonTimer(Button button, EditText phoneText) {
        this.button = button;
        this.phoneText = phoneText;
        this.buttonText = button.getText();
        this.timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownButtonTimer.this.button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        updateEnabled();
    }

    public void start() {
        counting = true;
        button.setEnabled(false);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        stop();
    }

    private void stop() {
        counting = false;
        button.setText(buttonText);
        updateEnabled();
    }

    private void updateEnabled() {
        button.setEnabled(!counting && phoneText.getText().length() >= PHONE_LENGTH);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateEnabled();
    }
}
