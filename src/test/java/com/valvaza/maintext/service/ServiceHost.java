package com.valvaza.maintext.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.valvaza.maintext.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * What the system does with the services the app starts: each started intent reaches its service,
 * created on first use, and a service that stopped itself is destroyed.
 */
public class ServiceHost {

    public final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;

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
            if (Boolean.getBoolean("servicehost.debug")) System.out.println("SERVICE " + i.getAction());
            controller.withIntent(i).startCommand(0, ++startId);
        }
        stopped();
    }

    private void stopped() {
        running.values().removeIf(c -> {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                return true;
            }
            return false;
        });
    }

    /** Runs the app for about this long (virtual time runs with it), delivering the services it starts. */
    public void idle(AppHost host, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            deliver();
            host.idle(100);
        } while (System.currentTimeMillis() < end);
        deliver();
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T get(Class<T> cls) {
        ServiceController<? extends Service> c = running.get(cls.getName());
        return c == null ? null : (T) c.get();
    }
}
