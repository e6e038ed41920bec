/*
 * Subclasses supply only the delay. Each call to scheduleReconnect drops a pending run of the
 * listener and posts it again, so rapid calls push one callback later instead of queueing several.
 */
package com.netease.nimlib.v2.connection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 断线重连：每次 scheduleReconnect 在 getReconnectDelay() 之后通知 ReconnectListener，同一时刻只排一次
 */
public abstract class NetworkKeeper {

    /**
     * 已安排的重连次数，由 getReconnectDelay 计数
     */
    protected final AtomicInteger reconnectCount = new AtomicInteger();

    /**
     * The handler is bound to the main looper, so onReconnect always runs on the main thread,
     * whichever thread schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable reconnect;

    public NetworkKeeper(ReconnectListener reconnectListener) {
        // The method reference is made once and kept, so removeCallbacks finds the very Runnable
        // that postDelayed queued earlier.
        this.reconnect = reconnectListener::onReconnect;
    }

    public abstract long getReconnectDelay();

    public void scheduleReconnect() {
        handler.removeCallbacks(reconnect);
        handler.postDelayed(reconnect, getReconnectDelay());
    }

    public interface ReconnectListener {
        void onReconnect();
    }
}
