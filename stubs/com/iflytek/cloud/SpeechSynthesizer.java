package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.iflytek.cloud.SpeechSynthesizer (speech SDK not served by any registry): hands
 * the text on to Android's TextToSpeech. TextToSpeech cannot pause, so pauseSpeaking stops and
 * keeps the unspoken rest of the text, and resumeSpeaking speaks that rest. Of the parameters,
 * speed, pitch and volume (0-100, 50 = normal speed and pitch) and stream_type are applied.
 */
public class SpeechSynthesizer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private TextToSpeech tts;
    private SynthesizerListener listener;
    private String text;
    /** Start, in text, of the utterance being spoken, and of the part being spoken now. */
    private int utteranceStart, position;
    private int utteranceCount;
    private boolean begun, speaking, paused;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                // told later, as the caller reads the synthesizer that createSynthesizer returns
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == TextToSpeech.SUCCESS)
                            tts.setOnUtteranceProgressListener(new Progress());
                        if (initListener != null)
                            initListener.onInit(status == TextToSpeech.SUCCESS
                                    ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** A null key "params" clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null)
            params.clear();
        else
            params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        begun = false;
        paused = false;
        return speakFrom(0);
    }

    public void pauseSpeaking() {
        if (!speaking)
            return;
        speaking = false;
        paused = true;
        utteranceCount++;
        tts.stop();
        if (listener != null)
            listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (!paused)
            return;
        paused = false;
        if (speakFrom(position) == ErrorCode.SUCCESS && listener != null)
            listener.onSpeakResumed();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        speaking = false;
        paused = false;
        utteranceCount++;
        tts.stop();
        tts.shutdown();
        return true;
    }

    private int speakFrom(int start) {
        utteranceStart = start;
        position = start;
        tts.setSpeechRate(number("speed", 50) / 50f);
        tts.setPitch(number("pitch", 50) / 50f);
        // the HashMap form of speak() runs on every API level of the app
        HashMap<String, String> options = new HashMap<String, String>();
        options.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(number("volume", 100) / 100f));
        options.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(number("stream_type", 3)));
        options.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(++utteranceCount));
        int result = tts.speak(text.substring(start), TextToSpeech.QUEUE_FLUSH, options);
        speaking = result == TextToSpeech.SUCCESS;
        return speaking ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_CALL_FAIL;
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Engine callbacks come on its own thread; they go on to the listener on the main thread. */
    private class Progress extends UtteranceProgressListener {

        private void post(final String utteranceId, final Runnable task) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // callbacks of a stopped utterance are dropped
                    if (String.valueOf(utteranceCount).equals(utteranceId) && listener != null)
                        task.run();
                }
            });
        }

        @Override
        public void onStart(String utteranceId) {
            post(utteranceId, new Runnable() {
                @Override
                public void run() {
                    if (!begun) {
                        begun = true;
                        listener.onSpeakBegin();
                    }
                }
            });
        }

        @Override
        public void onRangeStart(String utteranceId, final int start, final int end, int frame) {
            post(utteranceId, new Runnable() {
                @Override
                public void run() {
                    position = utteranceStart + start;
                    listener.onSpeakProgress(position * 100 / text.length(), position, utteranceStart + end);
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            post(utteranceId, new Runnable() {
                @Override
                public void run() {
                    speaking = false;
                    listener.onCompleted(null);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            post(utteranceId, new Runnable() {
                @Override
                public void run() {
                    speaking = false;
                    listener.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_CALL_FAIL, "语音播放失败"));
                }
            });
        }
    }
}
