/*
 * Settings screen whose initViews loads the spoken-reminder and spoken-scan switches, the voice
 * spinner and the music-stream volume bar from preferences and the audio manager. Each widget gets
 * a listener object that is built with this activity. The looping alarm sample is created at the
 * end of initViews and released in onDestroy.
 */
package com.just.vning.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.vning.R;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.SwitchView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.Arrays;

/**
 * 提醒与播报: spoken reminders (bk_timing_status) and spoken scan warnings (bk_scan_status) on or
 * off, the voice (bk_voice_name), and the music stream volume with an alarm sample while it is set.
 */
@ContentView(R.layout.activity_timing_setting)
public class TimingSettingActivity extends ToolbarActivity {
    @ViewInject(R.id.sv_timing_voice)
    SwitchView voiceSwitch;
    @ViewInject(R.id.sv_scan_voice)
    SwitchView scanVoiceSwitch;
    @ViewInject(R.id.sp_voice_name)
    private Spinner voiceSpinner;
    @ViewInject(R.id.sb_volume)
    private SeekBar volumeBar;
    AudioManager audioManager;
    int maxVolume;
    /**
     * True while the volume bar is held; the sample pauses only when it is false.
     */
    boolean volumeBarHeld;
    /**
     * 音量试听
     */
    MediaPlayer player;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("提醒与播报");
        voiceSwitch.setOpened(PrefsUtil.getBoolean(this, "bk_timing_status", true));
        voiceSwitch.setOnStateChangedListener(new SettingTimingSwitchListener(this));
        scanVoiceSwitch.setOpened(PrefsUtil.getBoolean(this, "bk_scan_status", true));
        scanVoiceSwitch.setOnStateChangedListener(new SettingScanSwitchListener(this));

        String[] voiceNames = getResources().getStringArray(R.array.voice_names);
        // indexOf gives -1 when the stored voice name is not in the voice_names array, and
        // Math.max turns that into 0. A stale or unknown name therefore selects the first voice
        // instead of failing.
        int index = Arrays.asList(voiceNames).indexOf(PrefsUtil.getString(this, "bk_voice_name", "xiaoyan"));
        voiceSpinner.setSelection(Math.max(index, 0));
        voiceSpinner.setOnItemSelectedListener(new SettingVoiceSelectListener(this, voiceNames));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar works in percent of the stream maximum. For example, volume 7 of a maximum of 15
        // gives 700 / 15 = 46 after integer division.
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume);
        volumeBar.setOnSeekBarChangeListener(new SettingVolumeListener(this));
        // The prepared sample loops, so it keeps sounding for as long as playback is left running.
        player = MediaPlayer.create(this, R.raw.cuckoo);
        player.setLooping(true);
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; the player must not be used after this.
        player.release();
        super.onDestroy();
    }
}
