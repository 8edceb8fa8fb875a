/*
 * One tick of the SMS resend countdown, posted by RegistCountdownTask, which updates the resend
 * button from the task's secondsLeft.
 */
package com.just.vning.activity;

import com.just.vning.R;

class RegistCountdownUpdateTask implements Runnable {
    final RegistCountdownTask task;

    RegistCountdownUpdateTask(RegistCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // While time remains, the button shows the seconds left. For example, 288 gives "288秒".
        if (task.secondsLeft > 0) {
            task.activity.resendButton.setText(task.secondsLeft + "秒");
        } else {
            task.activity.resendButton.setText("获取验证码");
            task.activity.resendButton.setBackgroundResource(R.drawable.btn_blue_radius_shape);
            task.activity.resendButton.setTextColor(-15367201);
            // Clearing running makes the RegistCountdownTask loop end after its current sleep, so
            // no more ticks are posted.
            task.running = false;
        }
    }
}
