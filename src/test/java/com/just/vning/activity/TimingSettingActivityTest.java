/*
 * Tests the reminder and broadcast settings screen opened from the user center. Its switches and
 * voice choice write preferences, and its volume bar sets the music stream volume and plays a
 * sample while held. sampleSound runs before each test, so the media player has a duration for any
 * source. touch sends motion events to the bar, and idle advances the looper clock to time the
 * delayed pause.
 */
package com.just.vning.activity;

import com.just.vning.TestUtil;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.just.vning.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TimingSettingActivityTest {

    @Before
    public void sampleSound() {
        // the host's media framework: a sound longer than the test runs
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The settings screen as the user-center row "提醒与播报" opens it. */
    private static TimingSettingActivity openFromUserCenter() {
        return TestUtil.fromUserCenter(TestUtil.open(ViewPagerActivity.class, null), R.id.cv_user_timing_settting, TimingSettingActivity.class);
    }

    private static void touch(SeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and y is the bar's vertical middle, so the touch
        // lands on the track.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    /** J62: switches, voice and volume are saved where the alarm screen and the product page read them. */
    @Test
    public void settingsSaveSpeechVoiceAndVolume() {
        TimingSettingActivity a = openFromUserCenter();
        SwitchView voice = a.voiceSwitch, scan = a.scanVoiceSwitch;
        assertTrue(voice.isOpened() && scan.isOpened());
        TestUtil.click(voice);
        TestUtil.click(scan);
        assertFalse(voice.isOpened() || scan.isOpened());
        // The default passed is the opposite of the expected value, which proves the key was
        // written: true here, false for the check below.
        assertFalse(PrefsUtil.getBoolean(a, "bk_timing_status", true));
        assertFalse(PrefsUtil.getBoolean(a, "bk_scan_status", true));
        TestUtil.click(voice);
        assertTrue(PrefsUtil.getBoolean(a, "bk_timing_status", false));

        ((Spinner) a.findViewById(R.id.sp_voice_name)).setSelection(2);
        TestUtil.idle();
        assertEquals("xiaomei", PrefsUtil.getString(a, "bk_voice_name", ""));

        ((SeekBar) a.findViewById(R.id.sb_volume)).setProgress(50);
        AudioManager audio = a.getSystemService(AudioManager.class);
        // The division is an integer one, so an odd maximum rounds down.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The sample plays while the bar is held and pauses 1 s after release, unless it is touched again meanwhile. */
    @Test
    public void volumeSamplePausesOneSecondAfterRelease() {
        TimingSettingActivity a = openFromUserCenter();
        SeekBar bar = (SeekBar) a.findViewById(R.id.sb_volume);
        float x = bar.getWidth() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x + 40);
        // Pressed and moved, the bar plays the sample.
        assertTrue(a.player.isPlaying());
        touch(bar, MotionEvent.ACTION_UP, x + 40);
        idle(500);
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x + 40);
        // By now 500 + 700 ms have passed since the first release, more than one second. The pause
        // scheduled then must have been dropped by the new press.
        idle(700);
        assertTrue("held again within the second", a.player.isPlaying());
        touch(bar, MotionEvent.ACTION_UP, x + 40);
        idle(900);
        // 900 ms after this release the sample still plays; 100 ms more reaches the one second and
        // it pauses.
        assertTrue(a.player.isPlaying());
        idle(100);
        assertFalse(a.player.isPlaying());
    }
}
