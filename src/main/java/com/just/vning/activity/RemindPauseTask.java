/*
 * Pauses the reminder's media player. Any exception from the player is logged and ignored.
 */
package com.just.vning.activity;

class RemindPauseTask implements Runnable {
    final RemindActivity activity;

    RemindPauseTask(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.player.pause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
