/*
 * Rewinds the scan sound when it finishes playing.
 */
package com.just.vning.activity;

import android.media.MediaPlayer;

class ScanCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanActivity activity;

    ScanCompletionListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Seeking back to 0 makes the next start play the sound from the beginning.
        mediaPlayer.seekTo(0);
    }
}
