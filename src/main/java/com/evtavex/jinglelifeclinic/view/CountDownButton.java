// "获取验证码" button: a click starts a 60-second count-down, then runs the caller's listener (which may reset() it).
package com.evtavex.jinglelifeclinic.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CountDownButton extends AppCompatButton {

    private static final String IDLE_TEXT = "获取验证码";
    private static final int SECONDS = 60;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(IDLE_TEXT);
    }

    /** The count-down starts first, then the listener runs. */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l == null ? null : v -> {
            startCountDown();
            l.onClick(v);
        });
    }

    private void startCountDown() {
        reset();
        setEnabled(false);
        setText(SECONDS + "s后重新获取");
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    /** Cancels the count-down and makes the button tappable again. */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(IDLE_TEXT);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
