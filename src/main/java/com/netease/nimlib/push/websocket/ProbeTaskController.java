/*
 * Runs probe tasks one at a time on a single background thread. Before running a task it drops it
 * if the task waited longer than the configured maximum since it was created, or if the device's
 * network type no longer matches the one recorded at creation.
 */
package com.netease.nimlib.push.websocket;

import android.os.SystemClock;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.NetworkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProbeTaskController {

    /**
     * A single worker means probes never overlap: each task waits until the previous one returns,
     * including the blocking latch wait inside the probe.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void schedule(final ScheduledProbeTask task) {
        executor.submit(() -> {
            try {
                final long realtime = SystemClock.elapsedRealtime();
                final long maxDelay = ABTestConfigHelper.getWebSocketProbeDelayMax();
                // Both values come from elapsedRealtime, so the age is monotonic. For example, a
                // task created at 10000 and run at 25000 with a maximum of 10000 gives 15000 >
                // 10000, and the task is skipped.
                if (realtime - task.getScheduledTime() > maxDelay) {
                    Logger.e("WebSocketTaskController", "Skipping " + task + " due to excessive delay: " + realtime + " - " + task.getScheduledTime() + " > " + maxDelay);
                    return;
                }
                final int networkType = NetworkUtils.getNetworkType(SdkContext.getContext());
                if (networkType != task.getNetworkType()) {
                    Logger.e("WebSocketTaskController", "Skipping " + task + " due to network type changed: " + task.getNetworkType() + " -> " + networkType);
                    return;
                }
                task.executeProbe();
            } catch (Throwable t) {
                Logger.e("WebSocketTaskController", "Exception in scheduleTask", t);
            }
        });
    }

    public void shutdown() {
        try {
            // Tasks already queued still run; new calls to schedule after this are rejected by the
            // executor.
            executor.shutdown();
        } catch (Throwable t) {
            Logger.e("WebSocketTaskController", "Exception in shutdown", t);
        }
    }
}
