/*
 * Resumes the reminder speech. It pauses the media player first if it is playing, then resumes the
 * synthesizer.
 */
package com.just.vning.activity;

class RemindResumeTask implements Runnable {
    final RemindSynthesizerListener owner;

    RemindResumeTask(RemindSynthesizerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Pausing first keeps the player and the speech from sounding together. Any exception
            // is logged and the resume is skipped.
            if(owner.activity.player.isPlaying()) {
                owner.activity.player.pause();
            }
            owner.activity.synthesizer.resumeSpeaking();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
