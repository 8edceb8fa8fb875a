/*
 * Links the settings volume SeekBar to the music stream. Moving it sets the stream volume,
 * pressing it starts the sample player, and releasing it schedules a pause through
 * SettingVolumeResetTask.
 */
package com.just.vning.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import org.xutils.x;

class SettingVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final TimingSettingActivity activity;

    SettingVolumeListener(TimingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double rate = progress / 100.0;
        // Progress is read as a percentage of maxVolume and truncated: progress 50 with maxVolume
        // 15 gives 7.5, which is set as 7.
        int setVolume = (int)(rate * activity.maxVolume);
        // Flag 0 sets the volume without extra AudioManager behaviour such as showing the system
        // volume UI.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 手指按SeekBar, 取消暂停
        activity.volumeBarHeld = true;
        // 开始播放
        try {
            // A failure to start playback is caught and printed, so the volume can still be
            // changed.
            activity.player.start();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 手指离开SeekBar，暂停
        activity.volumeBarHeld = false;
        // The pause waits 1000 ms and is skipped if a new touch sets volumeBarHeld back to true.
        x.task().postDelayed(new SettingVolumeResetTask(this), 1000);
    }
}
