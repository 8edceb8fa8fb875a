/*
 * Shows a reminder that has fired and alerts the user with sound and, optionally, speech. onCreate
 * parses a Remind from the "bk_remind" JSON extra and deletes its calendar event. It then wakes
 * the screen, fills the texts, starts a looping alarm and, when voice timing is enabled, creates
 * the speech synthesizer. RemindPauseTask is posted for 120 s later, and a close-button listener,
 * the synthesizer listener and CloseDialogReceiver all hold this activity. finish releases the
 * synthesizer and player, and onDestroy unregisters the receiver and releases the wake lock.
 * Missing or unparseable JSON finishes the activity before any of this is set up.
 */
package com.just.vning.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.Remind;
import com.just.vning.util.CalendarManager;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.PrefsUtil;

import java.io.File;

/**
 * 提醒界面
 */
public class RemindActivity extends Activity {

    private TextView typeText;
    private TextView contentText;
    /**
     * Parsed from the intent; used for the calendar lookup, the screen texts and the spoken text.
     */
    private Remind remind;
    /**
     * 播放外部音频
     */
    MediaPlayer player;
    /**
     * 科大讯飞合成器
     */
    SpeechSynthesizer synthesizer;
    /**
     * 科大讯飞合成监听器
     */
    SynthesizerListener synthesizerListener = new RemindSynthesizerListener(this);
    /**
     * 科大讯飞合成语音字符串
     */
    String speechText;
    /**
     * 语音报时状态
     */
    private boolean timingEnabled;
    /**
     * 语音播报发音人
     */
    private String voiceName;
    /**
     * 音频路径
     */
    private String audioPath;
    /**
     * 系统对话框关闭广播接收器
     */
    private CloseDialogReceiver closeReceiver;
    /**
     * 电源管理器
     */
    private PowerManager powerManager;
    /**
     * 屏幕常亮锁
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        typeText = (TextView) findViewById(R.id.tv_remind_type);
        contentText = (TextView) findViewById(R.id.tv_remind_con);

        try {
            // A null or unparseable extra finishes at once; finish then runs with no player and no
            // synthesizer, and its try blocks absorb the resulting failures.
            String json = getIntent().getStringExtra("bk_remind");
            remind = JsonUtil.fromJson(json, Remind.class);
            if (remind == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            e.printStackTrace();
            return;
        }
        //读取语音提醒设置
        timingEnabled = PrefsUtil.getBoolean(this, "bk_timing_status", true);
        voiceName = PrefsUtil.getString(this, "bk_voice_name", "xiaoyan");
        audioPath = PrefsUtil.getString(this, "bk_audio_path");
        //清除日历中对应的事件
        CalendarManager calendarManager = CalendarManager.getInstance();
        // The calendar is touched only when initCalendar reports a positive value; findEventId
        // returns -1 when no event matches, and that case is only logged.
        if (calendarManager.initCalendar() > 0) {
            long eventId = calendarManager.findEventId(remind);
            if (eventId != -1L) {
                long rows = calendarManager.deleteEvent(eventId);
                LogUtil.log(this, "deleteEvent rows=" + rows);
            } else {
                LogUtil.log(this, "Unkow eventId! remind=" + remind);
            }
        }
        // The wake lock is taken before the alarm starts, so the screen is on while it rings.
        acquireWakeLock();
        //绑定提醒内容
        bindRemindContent();
        //准备闹铃音频
        prepareAudio();
        //播放闹铃
        playAlarm();
        //初始化语音播报
        if (timingEnabled) {
            // Only here is the synthesizer created, and finish destroys it under the same flag.
            initTts();
        }
        //120秒后执行定时任务
        scheduleAlarmPause();
        //关闭按钮
        findViewById(R.id.rl_close).setOnClickListener(new RemindCloseClickListener(this));
        // Registered last; unregisterCloseReceiver checks for null, because an early finish in the
        // JSON step never sets the receiver.
        registerCloseReceiver(this);
    }

    /**
     * 绑定提醒内容
     */
    private void bindRemindContent() {
        // The spoken text is app name + prefix + type phrase + " ," + content; for example,
        // alert_type "1" with content "X" gives "<app> 提醒您: 吃药时间 到了 ,X". Types other than 0, 1 and
        // 2 add no phrase and leave the layout's type text.
        speechText = AppState.appName + " 提醒您: ";
        if (remind.getAlert_type().equals("0")) {
            speechText += "药品过期提醒时间到了";
            typeText.setText("药品过期提醒时间到了!");
        }
        if (remind.getAlert_type().equals("1")) {
            speechText += "吃药时间 到了";
            typeText.setText("吃药时间到了!");
        }
        if (remind.getAlert_type().equals("2")) {
            speechText += "购买提醒时间 到了";
            typeText.setText("药品购买提醒时间到了!");
        }
        // For "xiaomei", every "了" in the text built so far, app name included, becomes "左"; the
        // content is appended afterwards, so it is untouched.
        if (voiceName.equals("xiaomei")) {
            speechText = speechText.replace("了", "左");
        }
        speechText += " ," + remind.getContent();
        contentText.setText(remind.getContent());
    }

    /**
     * 准备闹铃音频
     **/
    private void prepareAudio() {
        // An empty path uses the bundled cuckoo sound, an existing file is played from its URI,
        // and a missing file or an exception falls back to cuckoo.
        LogUtil.log(this, "audioPath=" + audioPath);
        try {
            if (TextUtils.isEmpty(audioPath)) {
                player = MediaPlayer.create(this, R.raw.cuckoo);
            } else {
                File file = new File(audioPath);
                if (file.exists()) {
                    player = MediaPlayer.create(this, Uri.fromFile(file));
                } else {
                    player = MediaPlayer.create(this, R.raw.cuckoo);
                }
            }
        } catch (Exception e) {
            player = MediaPlayer.create(this, R.raw.cuckoo);
            e.printStackTrace();
        }
        // A stored audio file that cannot be played gives no player; the default sound rings.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.cuckoo);
        }
        // Looping keeps the alarm sounding until the player is paused or released; the player also
        // keeps the screen on while it plays.
        player.setLooping(true);
        player.setScreenOnWhilePlaying(true);
    }

    /**
     * 初始化科大讯飞语音提醒
     */
    private void initTts() {
        // 设置应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        // 初始化合成对象
        synthesizer = SpeechSynthesizer.createSynthesizer(this, new RemindTtsInitListener(this));
        // 清空参数
        synthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        synthesizer.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        synthesizer.setParameter("voice_name", voiceName);
        //设置合成语速
        synthesizer.setParameter("speed", "50");
        //设置合成音调
        synthesizer.setParameter("pitch", "60");
        //设置合成音量
        synthesizer.setParameter("volume", "100");

        synthesizer.setParameter("stream_type", "3");


        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");
    }

    /**
     * 启动闹钟
     */
    final void playAlarm() {
        try {
            // The try keeps a player failure from stopping onCreate before the speech and close
            // handling are set up.
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟120秒执行
     */
    private void scheduleAlarmPause() {
        // The Handler is created on the main thread, so RemindPauseTask runs there after 120 *
        // 1000 = 120000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new RemindPauseTask(this), 120 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the wake lock is released, and both steps tolerate
        // the early-finish case where they were never set up.
        unregisterCloseReceiver(this);
        if (wakeLock != null)
            wakeLock.release();
    }


    /**
     * 关闭
     */
    @Override
    public void finish() {
        // Each release sits in its own try, so a failure, or a null left by the early exit in
        // onCreate, still reaches super.finish.
        try {
            if (timingEnabled) {
                synthesizer.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }


    /**
     * 获取屏幕长亮锁
     */
    private void acquireWakeLock() {
        try {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A bright screen lock with ACQUIRE_CAUSES_WAKEUP turns the screen on as it is
            // acquired; it is held until onDestroy.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerCloseReceiver(Context context) {
        closeReceiver = new CloseDialogReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(closeReceiver, filter);
    }

    private void unregisterCloseReceiver(Context context) {
        if (closeReceiver != null) {
            context.unregisterReceiver(closeReceiver);
        }
    }

    /**
     * As an inner class it finishes the enclosing RemindActivity instance.
     */
    class CloseDialogReceiver extends BroadcastReceiver {
        private static final String HOME_KEY = "homekey";
        private static final String RECENT_APPS = "recentapps";
        private static final String REASON_KEY = "reason";
        private static final String ASSIST_KEY = "assist";
        private static final String LOCK_KEY = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                // HOME_KEY.equals(reason) also copes with a missing reason extra; the home,
                // recents, lock and assist reasons all finish the reminder, and any other reason
                // leaves it open.
                if (HOME_KEY.equals(reason)) {//按了home键
                    RemindActivity.this.finish();
                } else if (RECENT_APPS.equals(reason)) {//按了最近打开应用列表
                    RemindActivity.this.finish();
                } else if (LOCK_KEY.equals(reason)) {//按了长按电源键
                    RemindActivity.this.finish();
                } else if (ASSIST_KEY.equals(reason)) {//按了长按HOME键
                    RemindActivity.this.finish();
                }
            }

        }
    }

}
