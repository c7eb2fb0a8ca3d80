package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeechPlayerTest {

    // Starts speaking 9500 characters; spoken[0] counts the characters reported, spoken[1] the finishes.
    private static SpeechPlayer speak(int[] spoken) {
        SpeechPlayer.instance = null;
        SpeechPlayer player = SpeechPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.initSynthesizer();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        while (text.length() < 9500) text.append("一二三四五六七八九。");
        player.callback = new SpeechPlayer.PlayCallback() {
            @Override
            public void onProgress(int endLocation, String sentence) {
                spoken[0] += sentence.length();
            }

            @Override
            public void onFinished() {
                spoken[1]++;
            }
        };
        player.control = new SpeechPlayer.PlayerControl() {
            public void forwardError(String error) {
            }

            public void setRetryCount(int count) {
            }

            public void sendBottomOut() {
            }
        };
        SpeechPlayer.text = text.toString();
        player.speak();
        return player;
    }

    // Text over 4000 characters is spoken in 4000-character pieces, one after another, and finishes once.
    @Test
    public void longTextIsSpokenInPiecesThenFinishesOnce() {
        int[] spoken = {0, 0};
        speak(spoken);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));

        assertEquals(9500, spoken[0]);
        assertEquals(1, spoken[1]);
        assertEquals(1500, SpeechPlayer.currentSegment.length());
    }

    // A restart (speed change) in the second piece goes on from the sentence last reported, and a second
    // restart before any new report keeps that place.
    @Test
    public void restartInALaterPieceGoesOnFromTheLastSentence() {
        int[] spoken = {0, 0};
        SpeechPlayer player = speak(spoken);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        player.synthesizer.stopSpeaking();
        assertTrue(spoken[0] > 4000);

        player.resume();
        assertEquals(9500 - (spoken[0] - 10), SpeechPlayer.text.length());
        player.resume();
        assertEquals(9500 - (spoken[0] - 10), SpeechPlayer.text.length());
    }
}
