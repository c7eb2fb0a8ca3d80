// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechSynthesizer): makes no sound. startSpeaking walks
// the text sentence by sentence on the main thread and reports begin, progress (percent, begin position and
// inclusive end position of the sentence being spoken) and completion, paced by the "speed" parameter (0-100,
// default 50: 250 ms a character at 50, faster above). stopSpeaking, pauseSpeaking and resumeSpeaking act on
// the walk.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static SpeechSynthesizer synthesizer;
    public final Map<String, String> params = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String text;
    public SynthesizerListener listener;
    /** Start of the next sentence to speak. */
    public int next;
    public boolean begun;
    public boolean paused;
    public final Runnable begin = this::speakBegin;
    public final Runnable step = this::speakNext;

    /**
     * One synthesizer per process, as the SDK has; null until SpeechUtility.createUtility has run. The init
     * result reaches the listener on the main thread.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (SpeechUtility.utility == null) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (initListener != null) {
            synthesizer.handler.post(() -> initListener.onInit(0));
        }
        return synthesizer;
    }

    /**
     * "params" with a null value clears every parameter.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacks(begin);
        handler.removeCallbacks(step);
        this.text = text == null ? "" : text;
        this.listener = listener;
        next = 0;
        begun = false;
        paused = false;
        handler.post(begin);
        return 0;
    }

    public void speakBegin() {
        begun = true;
        handler.post(step);
        listener.onSpeakBegin();
    }

    public void speakNext() {
        if (next >= text.length()) {
            listener.onCompleted(null);
            return;
        }
        int start = next;
        int end = start;
        while (end < text.length() - 1 && "。！？!?；;\n".indexOf(text.charAt(end)) < 0) {
            end++;
        }
        next = end + 1;
        // Posted first: the listener may stop or restart the walk.
        handler.postDelayed(step, (long) (end - start + 1) * millisPerChar());
        listener.onSpeakProgress(next * 100 / text.length(), start, end);
    }

    public long millisPerChar() {
        int speed = 50;
        try {
            speed = Integer.parseInt(params.get("speed"));
        } catch (Exception ignored) {
        }
        speed = Math.max(0, Math.min(100, speed));
        return 400 - 3L * speed;
    }

    public void stopSpeaking() {
        handler.removeCallbacks(begin);
        handler.removeCallbacks(step);
        listener = null;
        paused = false;
    }

    public void pauseSpeaking() {
        if (listener == null || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(begin);
        handler.removeCallbacks(step);
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (listener == null || !paused) {
            return;
        }
        paused = false;
        listener.onSpeakResumed();
        handler.post(begun ? step : begin);
    }
}
