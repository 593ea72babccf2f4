/*
 * Wraps a CountDownTimer whose callbacks forward to this object's onTick and onFinish. Callers
 * subclass this class and override those no-op hooks, while start and cancel drive the inner
 * timer.
 */
package com.velnelio.library_common.other;

import android.os.CountDownTimer;

/**
 * 包装CountDownTimer，onTick/onFinish可按需重写
 */
public class CustomCountDownTimer {
    private final CountDownTimer timer;

    /**
     * The arguments go straight to CountDownTimer: the total duration and the tick interval, both
     * in milliseconds.
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CustomCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CustomCountDownTimer.this.onFinish();
            }
        };
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
