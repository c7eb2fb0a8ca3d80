package com.valvaza.maintext.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import com.iflytek.cloud.SpeechSynthesizer;
import com.valvaza.maintext.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.audio.AudioPlayer;
import app.dolphin.CurrentBook;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;

/**
 * What the system does with the services the app starts: each started intent reaches its service,
 * created on first use, and a service that stopped itself is destroyed. It keeps the last
 * foreground notification each service showed.
 */
public class ServiceHost {

    public final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    public final Map<Class<?>, Notification> shown = new HashMap<>();
    private int startId;

    public ServiceHost() {
        // A new process: the player's singletons and shared state start fresh.
        SpeechPlayer.instance = null;
        SpeechPlayer.text = null;
        SpeechPlayer.currentSegment = null;
        SpeechPlayer.chunks = null;
        SpeechPlayer.hasText = false;
        SpeechPlayer.paused = false;
        SpeechPlayer.firstChunk = true;
        SpeechPlayer.position = 0;
        SpeechSynthesizer.synthesizer = null;
        PlayDialogController.instance = null;
        CurrentBook.instance = null;
        AudioPlayer.instance = null;
    }

    /** Delivers every service intent started since the last call, in order. */
    public void deliver() {
        stopped();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running.put(name, controller);
            }
            controller.withIntent(i).startCommand(0, ++startId);
        }
        stopped();
    }

    private void stopped() {
        for (ServiceController<? extends Service> c : running.values()) {
            Notification n = shadowOf(c.get()).getLastForegroundNotification();
            if (n != null) shown.put(c.get().getClass(), n);
        }
        running.values().removeIf(c -> {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                return true;
            }
            return false;
        });
    }

    /** Runs the app for about this long in real time (network, background threads), delivering the services it starts. */
    public void idle(AppHost host, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            deliver();
            host.idle(50);
        } while (System.currentTimeMillis() < end);
        deliver();
    }

    /** Lets this many seconds of the main looper's clock pass (speech, timers), delivering the services it starts. */
    public void play(int seconds) throws InterruptedException {
        for (int n = 0; n < seconds; n++) {
            deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        deliver();
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T get(Class<T> cls) {
        ServiceController<? extends Service> c = running.get(cls.getName());
        return c == null ? null : (T) c.get();
    }
}
