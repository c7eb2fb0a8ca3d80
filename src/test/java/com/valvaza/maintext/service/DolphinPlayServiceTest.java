/*
 * Drives DolphinPlayService by hand: each started intent is read from the shadow application and
 * passed to a ServiceController with the next start id. The first test speaks a text through
 * SpeechPlayer, sets a one-second timer and waits in real time for the service to stop itself. The
 * second quits while a timer runs, destroys the service, and counts time-over broadcasts before
 * and after a pause.
 */
package com.valvaza.maintext.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.playback.SpeechPlayer;

@RunWith(RobolectricTestRunner.class)
public class DolphinPlayServiceTest {

    // A one-second sleep timer stops the speech at its first tick, tells the player (bottom-out) and stops the service.
    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a new player for this test's
        // application.
        SpeechPlayer.instance = null;
        SpeechPlayer player = SpeechPlayer.getInstance(app);
        player.initSynthesizer();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the anonymous callback keep a count. Each progress call adds 1
        // and a finish adds 1000, so either kind of call shows in the total.
        int[] progress = {0};
        player.callback = new SpeechPlayer.PlayCallback() {
            @Override
            public void onProgress(int endLocation, String text) {
                progress[0]++;
            }

            @Override
            public void onFinished() {
                progress[0] += 1000;
            }
        };
        SpeechPlayer.text = "第一句话。第二句话。第三句话。";
        DolphinBook book = new DolphinBook();
        book._id = "bk1001";
        book.bookName = "青云剑歌";

        ServiceController<DolphinPlayService> controller = Robolectric.buildService(DolphinPlayService.class).create();
        DolphinPlayService.beginPlay(app, book);
        // beginPlay only starts an intent, which Robolectric records but does not deliver. The
        // controller delivers it with start id 1.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(SpeechPlayer.hasText);
        assertTrue(progress[0] > 0);

        DolphinPlayService.setTimer(app, 1000L);
        Intent timer = null;
        // Drains every started intent and keeps the last one with the timer action.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if ("dolphin_telltimer".equals(i.getAction())) timer = i;
        }
        controller.withIntent(timer).startCommand(0, 2);
        long end = System.currentTimeMillis() + 5000;
        // Polls in real time for up to five seconds, so the stop is expected without the main
        // looper being advanced.
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(SpeechPlayer.hasText);
        assertTrue(SpeechPlayer.paused);
        // Runs pending main-looper work before the recorded broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean bottomOut = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            bottomOut |= "dolphin_tellbtm_out".equals(i.getAction());
        }
        assertTrue(bottomOut);

        // A further minute of looper time after the stop must add neither progress nor a finish.
        int spoken = progress[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(spoken, progress[0]);
    }

    // Quitting while a sleep timer runs: the timer ends with the service and ticks no more.
    @Test
    public void quitEndsTheSleepTimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DolphinPlayService> controller = Robolectric.buildService(DolphinPlayService.class).create();
        // A 60000 ms timer is running when the quit intent arrives as start id 2.
        controller.withIntent(new Intent(app, DolphinPlayService.class).setAction("dolphin_telltimer")
                .putExtra("extra_dolphin_seletime", 60000L)).startCommand(0, 1);
        controller.withIntent(new Intent(app, DolphinPlayService.class).setAction("dolphin_tellquit")).startCommand(0, 2);
        controller.destroy();
        Thread.sleep(300);   // a tick under way when the timer was cancelled ends

        // The count is taken after the pause and must not grow over the next 2.5 s of real time.
        int ticks = timeOvers(app);
        Thread.sleep(2500);
        assertEquals(ticks, timeOvers(app));
    }

    /**
     * Counts all the time-over broadcasts the application recorded during this test.
     */
    private static int timeOvers(Application app) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("dolphin_telltimeover".equals(i.getAction())) n++;
        }
        return n;
    }
}
