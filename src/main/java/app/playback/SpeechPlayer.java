/*
 * Reads text aloud with a speech synthesizer, splitting long text into pieces and reporting
 * progress as offsets into the whole text. initSynthesizer() creates the engine and
 * applyParameters() configures it from preferences. speak() starts the first piece, and the
 * listener's onCompleted() chains each remaining piece until none are left, when the callback's
 * onFinished() runs. The text, pieces, current piece and offsets are static, so all instances and
 * both listeners share them. resume() cuts text at the last reported start offset and calls
 * speak() again, so the last progress range is spoken again.
 */
package app.playback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dolphinbook.haitun.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.service.DolphinPlayService;

import app.util.DolphinUtils;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.reader.store.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeechPlayer {

    /**
     * The context from the first getInstance() call is kept; later calls ignore their argument.
     */
    public static volatile SpeechPlayer instance;
    public SpeechSynthesizer synthesizer;
    public PlayerControl control;
    /**
     * The listener skips progress and completion reports while this is null.
     */
    public PlayCallback callback;
    /**
     * Set by initListener: true after a zero init code, false otherwise.
     */
    public boolean ready;
    public Context context;

    public SpeechPlayer(Context context) {
        this.context = context;
    }

    public static SpeechPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechPlayer.class) {
                if (instance == null) {
                    instance = new SpeechPlayer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Availability depends only on network connectivity, whatever the offline setting.
     */
    public boolean isAvailable() {
        if (DolphinUtils.isNetworkConnected()) {
            return true;
        }
        return false;
    }

    public void initSynthesizer() {
        // A null result from the factory leaves parameters unset.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
        if (synthesizer == null) {
            return;
        }
        applyParameters();
    }

    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("DolphinPlayMgr", "dolphin init() code = " + code);
            // A non-zero code is an init failure; control must already be set, since it receives
            // the message and a zero retry count.
            if (code != 0) {
                String message = DolphinApplication.getAppString(R.string.play_engin_play_fail);
                control.forwardError(message);
                DolphinUtils.showToast(message);
                control.setRetryCount(0);
                ready = false;
            } else {
                ready = true;
            }
        }
    };

    public final void applyParameters() {
        if (synthesizer == null) {
            return;
        }
        {
            // Clearing params first lets applyParameters() run again, as resume() does, without
            // settings from earlier calls.
            synthesizer.setParameter("params", null);
            boolean offline = PrefsStore.getInstance().preferences.getBoolean(
                    "DOLPHIN_PLAY_OFFLIN", false);
            // Offline mode points the local engine at two resource files in xfttsDir, common.jet
            // and the voice's own .jet file, joined by a semicolon.
            if (offline) {
                synthesizer.setParameter("engine_type", "local");
                String voiceName = DolphinPrefs.getDolphinName();
                synthesizer.setParameter("tts_res_path", ResourceUtil.generateResourcePath
                        (DolphinApplication.instance,
                                ResourceUtil.RESOURCE_TYPE.path, FileUtils.xfttsDir + "/common.jet")
                        + ";" + ResourceUtil.generateResourcePath(DolphinApplication.instance,
                        ResourceUtil.RESOURCE_TYPE.path, FileUtils.xfttsDir + "/" + voiceName
                                + ".jet"));
            } else {
                synthesizer.setParameter("engine_type", "cloud");
            }
        }
        synthesizer.setParameter("voice_name", DolphinPrefs.getDolphinName());
        synthesizer.setParameter("speed", PrefsStore.getInstance().preferences.getString(
                "SPEED_DOLPHIN", "40"));
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "100");
        // Stream type 3 is the Android music stream, and with request_audio_focus false the engine
        // does not request audio focus itself.
        synthesizer.setParameter("stream_type", "3");
        synthesizer.setParameter("request_audio_focus", "false");
        synthesizer.setParameter("audio_format", "wav");
        // Synthesized audio is also written to tts.pcm in the cache directory.
        synthesizer.setParameter("tts_audio_path", FileUtils.dolphinCacheDir
                + "/tts.pcm");
    }

    /**
     * Start offset of the last progress report, relative to text; resume() trims text from here.
     */
    public static int position;

    /**
     * Offset of currentSegment within text.
     */
    public static int segmentStart;

    public SynthesizerListener synthListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            // Only the first start while firstChunk is set sends the popup notice; later starts,
            // including following pieces, send the plain load-end notice.
            if (firstChunk) {
                DolphinPlayService.notifyLoadEndInPop(context);
                firstChunk = false;
            } else {
                DolphinPlayService.notifyLoadEnd(context);
            }
            Log.d("DolphinPlayMgr","begin play：" + System.currentTimeMillis());
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        //播放进度回调
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // Offsets are within currentSegment and endPos is inclusive, hence endPos + 1;
            // segmentStart turns them into offsets within text. An offset out of range leaves
            // spoken empty.
            position = segmentStart + beginPos;

            if (callback != null) {
                String spoken = "";
                try {
                    spoken = currentSegment.substring(beginPos, endPos + 1);
                } catch (Exception e) {
                }
                callback.onProgress(segmentStart + endPos, spoken);
            }
        }

        //播放完一段或直接播完回调
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                firstChunk = false;
                if (control != null) {
                    if (chunks != null && !chunks.isEmpty()) {
                        // segmentStart must advance by the finished piece's length before
                        // currentSegment is replaced, or later offsets would point into the wrong
                        // part of text.
                        segmentStart += currentSegment.length();
                        currentSegment = DolphinUtils.toSimplifiedChinese(chunks.get(0));
                        synthesizer.startSpeaking(currentSegment, synthListener);
                        // A piece is removed only after it starts, so chunks holds just the pieces
                        // not yet started.
                        chunks.remove(0);
                    } else {
                        // No pieces left means the whole text has been spoken.
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }
            } else {
                // A synthesis error is reported through sendBottomOut() and no further piece is
                // started.
                if (control != null) {
                    control.sendBottomOut();
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            // For event type 20001 the bundle's audio_url value is logged as the session id.
            if (20001 == eventType) {
                String sid = bundle.getString("audio_url");
                Log.d("DolphinPlayMgr", "session id =" + sid);
            }
        }
    };

    public static String currentSegment;

    public void speak() {
        if (synthesizer == null) {
            return;
        }
        paused = false;
        // Empty or null text goes straight to sendBottomOut(), so control must be set.
        if (TextUtils.isEmpty(text)) {
            control.sendBottomOut();
            return;
        }
        // Leftover pieces from an earlier run are dropped before new ones are built.
        if (chunks != null) {
            chunks.clear();
        }
        hasText = true;
        // Speaking starts at the beginning of text.
        segmentStart = 0;
        position = 0;
        int length = text.length();
        // The text is spoken in pieces of at most 4000 characters
        if (length > 4000) {
            // Ceiling division: 9500 characters give 9500 / 4000 = 2, plus 1 for the 1500 left
            // over, so the pieces are 0-4000, 4000-8000 and 8000-9500.
            int pieceCount = text.length() / 4000;
            if (text.length() % 4000 != 0) {
                pieceCount = pieceCount + 1;
            }
            List<String> pieces = new ArrayList<String>();
            for (int index = 0; index < pieceCount; index++) {
                int start = index * 4000;
                int end = start + 4000;
                String content = null;
                // Every index is below pieceCount, so start is always less than the length and
                // content is never null.
                if (start <= text.length())
                    if (end <= text.length()) {
                        content = text.substring(start, end);
                    } else {
                        content = text.substring(start);
                    }
                pieces.add(content);
            }
            chunks = pieces;
            // The first piece starts at once and is removed, leaving the rest for onCompleted().
            currentSegment = DolphinUtils.toSimplifiedChinese(chunks.get(0));
            synthesizer.startSpeaking(currentSegment, synthListener);
            chunks.remove(0);
        } else {
            // Text of 4000 characters or fewer is one segment; chunks is empty or null here, so
            // onCompleted() finishes after it.
            currentSegment = DolphinUtils.toSimplifiedChinese(text);
            synthesizer.startSpeaking(currentSegment, synthListener);
        }
    }

    public static List<String> chunks;

    /**
     * Starts true and is cleared when a segment completes or resume() runs; onSpeakBegin() uses it
     * to choose the notification.
     */
    public static boolean firstChunk = true;

    /**
     * The full text being spoken; resume() replaces it with its unspoken tail.
     */
    public static String text;

    public static boolean hasText;

    public static boolean paused;

    public void resume() {
        SpeechPlayer.hasText = true;
        SpeechPlayer.firstChunk = false;
        if (TextUtils.isEmpty(SpeechPlayer.text)) {
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            // A position at or past the end means nothing is left to speak.
            if (position >= text.length()) {
                callback.onFinished();
                return;
            }
            // Example: with 10,000 characters and position 4010, the resumed text is the last
            // 5,990 characters, and speak() resets both offsets to 0 for it.
            SpeechPlayer.text = SpeechPlayer.text.substring(position);
            // Parameters are applied again so changed voice, speed or offline settings take effect
            // for the resumed speech.
            applyParameters();
            SpeechPlayer.firstChunk = false;
            speak();
        }
    }

    /**
     * onProgress receives the inclusive end offset within text and the substring just spoken.
     */
    public interface PlayCallback {
        void onProgress(int endLocation, String text);

        void onFinished();
    }

    /**
     * The player reports init failures, empty text and synthesis errors through these methods.
     */
    public interface PlayerControl {
        void forwardError(String error);

        void setRetryCount(int count);

        void sendBottomOut();
    }
}
