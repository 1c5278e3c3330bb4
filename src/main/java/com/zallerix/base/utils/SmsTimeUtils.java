package com.zallerix.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The SMS-code countdown on the send button. The screen saves starttime under "leave_time" + key
 * when it closes; a new SmsTimeUtils reads it back, so leave_time is what remains of the count.
 */
public class SmsTimeUtils {
    /** When the running countdown started (ms), 0 if none ran. */
    public long starttime;
    /** Seconds of the countdown left. */
    public long leave_time;
    private final TextView view;
    private final long seconds;
    private CountDownTimer timer;

    public SmsTimeUtils(TextView view, String key, int seconds) {
        this.view = view;
        this.seconds = seconds;
        starttime = SPUtils.getInstance().getLong("leave_time" + key, 0);
        leave_time = Math.max(0, seconds - (System.currentTimeMillis() - starttime) / 1000);
    }

    /** Starts a full countdown now. */
    public void startTimer() {
        starttime = System.currentTimeMillis();
        leave_time = seconds;
        run();
    }

    /** Resumes the countdown that is left. */
    public void restartTimer() {
        if (leave_time > 0) run();
    }

    public void stopTimer() {
        if (timer != null) timer.cancel();
    }

    private void run() {
        stopTimer();
        view.setEnabled(false);
        view.setText(leave_time + "s");
        timer = new CountDownTimer(leave_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leave_time = (millisUntilFinished + 999) / 1000;
                view.setText(leave_time + "s");
            }

            @Override
            public void onFinish() {
                leave_time = 0;
                view.setEnabled(true);
                view.setText("重新发送");
            }
        }.start();
    }
}
