/*
 * Plays one looping background track, picked from a fixed list of eight remote audio URLs, through
 * a single shared MediaPlayer. play() sends the URL through the application's
 * HttpProxyCacheServer, then resets, configures and synchronously prepares the player. If that
 * proxy is absent, play() builds it and stores it on the application first. pause, setVolume and
 * resume act on the existing player, and resume falls back to play() with the saved playback index
 * once release() has set the player to null. Exceptions in each control method are caught, so a
 * failed call leaves the player in whatever state it had reached.
 */
package app.audio;

import android.media.MediaPlayer;

import com.valvaza.maintext.app.DolphinApplication;

import com.danikula.videocache.HttpProxyCacheServer;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {

    /**
     * Created lazily by getInstance() with double-checked locking; volatile so other threads see a
     * fully constructed object.
     */
    public static volatile AudioPlayer instance;
    public MediaPlayer mediaPlayer;
    /**
     * Candidate track addresses indexed by getUrl(); the constructor fills it with eight entries.
     */
    public List<String> urls = new ArrayList<>();

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        urls.clear();
        urls.add("https://aod.cos.tx.xmcdn.com/group22/M09/2E/5C/wKgJLlgh3ITRsIftADT0pn8pjxs938.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/storages/ddf1-audiofreehighqps/0C/20/GKwRIaIGBRCvAB4yKQEp8cjt.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/storages/1c5a-audiofreehighqps/46/B0/GKwRINsGBQwVABSIMgEp7rir.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/group66/M05/69/07/wKgMdV1Siz3AkJv3AEnYkXHyDOw279.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/group86/M05/40/0A/wKg5IF8UcciTA_1zABSPobmUjMM101.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/group85/M00/34/55/wKg5H18TIE_wHIgKAHtgzCAsMPY973.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/group87/M03/D0/27/wKg5J18J7T2QR9rjABA1LhAgonw796.m4a");
        urls.add("https://aod.cos.tx.xmcdn.com/storages/155c-audiofreehighqps/98/39/CKwRIRwESArvABre9ACdEIA4.m4a");
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Clamps an index past the end to the last entry, so with eight URLs index 10 yields
     * urls.get(7); a negative index, or an empty list, gives null.
     */
    public String getUrl(int index) {
        if (index >= urls.size()) {
            index = urls.size() - 1;
        }
        if (index >= 0 && index < urls.size()) {
            return urls.get(index);
        }
        return null;
    }

    public void play(String url) {
        DolphinApplication app = DolphinApplication.instance;
        HttpProxyCacheServer httpCache = app.httpCache;
        // The proxy is built on first use and stored on the application, so later calls reuse the
        // same server.
        if (httpCache == null) {
            httpCache = app.buildHttpCache();
            app.httpCache = httpCache;
        }
        String proxyUrl = httpCache.getProxyUrl(url);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset() moves a player that has already played back to the idle state, which
            // setDataSource requires.
            mediaPlayer.reset();
            // Stored volume, 0.2 when never saved, applied equally to both channels.
            float volume = PrefsStore.getInstance().preferences.getFloat(
                    "DOLPHIN_PLAYBACK_VOLU", 0.2f);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.setLooping(true);
            // prepare() is synchronous, so the calling thread waits until the proxied stream is
            // ready before start().
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    public void setVolume(float volume) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
        }
    }

    public void resume() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            } else {
                // After release() has set the player to null, resuming restarts the saved track
                // index rather than continuing from a position.
                play(getUrl(DolphinPrefs.getDolphinPlayback()));
            }
        } catch (Exception e) {
        }
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Setting the field to null is what lets play() and resume() create a fresh player
                // later.
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }
}
