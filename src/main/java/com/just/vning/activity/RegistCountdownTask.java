package com.just.vning.activity;

import org.xutils.x;

class RegistCountdownTask implements Runnable {
    final RegistActivity activity;
    boolean running;
    long secondsLeft;

    RegistCountdownTask(RegistActivity activity) {
        this.activity = activity;
        this.running = true;
    }
    @Override
    public void run() {
        // Loops once a second until the update task clears running at zero.
        while (running) {
            try {
                // Seconds left in the SMS_VALID_MILLIS (300000 ms) window from lastSendTime. For
                // example, 12 s after sending gives 288.
                secondsLeft = (RegistActivity.SMS_VALID_MILLIS - System.currentTimeMillis() + activity.lastSendTime) / 1000;
                x.task().post(new RegistCountdownUpdateTask(this));
                Thread.sleep(1000); // sleep for 1 second
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
