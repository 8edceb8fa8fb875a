/*
 * Tests the alarm screen that shows a stored reminder, keeps the device awake, rings and speaks
 * the reminder through text-to-speech. The activity gets the reminder as JSON under bk_remind; its
 * alert_type picks the headline, while preferences decide whether speech runs and which sound file
 * plays. Speech and ringing take turns on the main looper, so the tests advance that looper's
 * clock to step through the cycle.
 */
package com.just.vning.activity;

import com.just.vning.TestUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.bean.Remind;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RemindActivityTest {

    @Before
    public void alarmSound() {
        // the host's media framework: a sound longer than the test runs
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The alarm screen as RemindServ.doRemind opens it. */
    private static ActivityController<RemindActivity> open(String type, String content) {
        Remind remind = new Remind();
        remind.setName("提醒");
        remind.setContent(content);
        remind.setAlert_type(type);
        remind.setTime(System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("bk_remind", JsonUtil.toJson(remind));
        return Robolectric.buildActivity(RemindActivity.class, intent).setup();
    }

    /** J61: shows the reminder, rings, speaks it between alarm rings, pauses after 120 s, closes on the button. */
    @Test
    public void alarmShowsRingsSpeaksAndCloses() {
        RemindActivity a = open("1", "阿莫西林 2粒").get();
        assertEquals("吃药时间到了!", text(a, R.id.tv_remind_type));
        assertEquals("阿莫西林 2粒", text(a, R.id.tv_remind_con));
        // The screen must hold a wake lock while it rings.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(a.player.isPlaying());

        // the TTS engine reports it is ready
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine never initializes by itself; calling onInit with SUCCESS and then
        // idling the looper lets the screen's ready handler run.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        String speech = a.getString(R.string.app_name) + " 提醒您: 吃药时间 到了 ,阿莫西林 2粒";
        assertEquals(speech, tts.getLastSpokenText());
        // The first utterance is stopped straight away because the alarm rings before speech takes
        // a turn.
        assertTrue("speech held while the alarm rings first", tts.isStopped());
        assertTrue(a.player.isPlaying());

        // 3000 ms of looper time completes one turn: the reminder is spoken a second time and the
        // alarm starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, tts.getSpokenTextList().size());
        assertEquals(speech, tts.getLastSpokenText());
        assertTrue("alarm again after the speech", a.player.isPlaying());

        // 120 s more reaches the point where ringing stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(a.player.isPlaying());

        TestUtil.click(a.findViewById(R.id.rl_close));
        assertTrue(a.isFinishing());
        // Closing must also shut down the speech engine.
        assertTrue(tts.isShutdown());
    }

    /** The type line per alert_type; speech off by the setting; an unplayable stored sound rings the default; an unreadable reminder closes the screen. */
    @Test
    public void typeLinesSpeechSettingAndUnreadableReminder() throws Exception {
        // With bk_timing_status off, none of the screens below may create a speech engine.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "bk_timing_status", false);
        String[] lines = {"药品过期提醒时间到了!", "吃药时间到了!", "药品购买提醒时间到了!"};
        // alert_type 0, 1 and 2 index the expected headlines in that order.
        for (int type = 0; type < 3; type++) {
            RemindActivity a = open(String.valueOf(type), "内容").get();
            assertEquals(lines[type], text(a, R.id.tv_remind_type));
            assertTrue(a.player.isPlaying());
        }
        assertNull("no speech when spoken reminders are off", ShadowTextToSpeech.getLastTextToSpeechInstance());

        File sound = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alarm.mp3");
        // The file must exist so the screen tries it; the IOException registered for its data
        // source makes it unplayable, and the screen must fall back to the default sound and still
        // ring.
        assertTrue(sound.createNewFile());
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "bk_audio_path", sound.getPath());
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(sound)), new IOException("unplayable"));
        assertTrue(open("1", "内容").get().player.isPlaying());

        // Malformed JSON cannot be parsed into a Remind, so the screen closes itself during setup.
        Intent bad = new Intent(RuntimeEnvironment.getApplication(), RemindActivity.class).putExtra("bk_remind", "{不是提醒");
        ActivityController<RemindActivity> c = Robolectric.buildActivity(RemindActivity.class, bad).setup();
        assertTrue(c.get().isFinishing());
        // destroy() runs the teardown of the screen that closed itself.
        c.destroy();
    }
}
