/*
 * Tracks foreground state by counting started activities through the application's lifecycle
 * callbacks. The first start makes the app foreground and runs every registered listener, and the
 * last stop makes it background. init needs a context whose application context is an Application.
 * A second call for the same application is ignored, while a different one resets the count and
 * the state. Listeners run only on entering the foreground, on the thread that delivers the
 * lifecycle callback.
 */
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台监听：有 Activity 处于 started 状态即为前台；首个 Activity 事件之前状态未知（null）
 */
public final class AppForegroundWatcherCompat {

    /**
     * Copy-on-write, so a listener added while the list is being iterated does not disturb the
     * loop.
     */
    private static final List<Runnable> foregroundListeners = new CopyOnWriteArrayList<>();

    private static volatile Boolean foreground;

    private static int startedCount;

    private static Application application;

    private AppForegroundWatcherCompat() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == application) {
            return;
        }
        application = (Application) app;
        foreground = null;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (count 1, foreground, listeners run), B starts (2), A stops
                // (1), B stops (0, background).
                if (startedCount++ == 0) {
                    foreground = true;
                    for (Runnable listener : foregroundListeners) {
                        listener.run();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The positive check stops the count from going negative when an activity that
                // started before registration stops.
                if (startedCount > 0 && --startedCount == 0) {
                    foreground = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Boolean isForeground() {
        return foreground;
    }

    public static void addForegroundListener(Runnable listener) {
        foregroundListeners.add(listener);
    }
}
