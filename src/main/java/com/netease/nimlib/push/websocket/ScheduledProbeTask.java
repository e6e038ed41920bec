/*
 * Records the monotonic time and the network type when it is built, so the controller can judge
 * whether the task is stale. When run, it probes the link cache's current WebSocket link and feeds
 * the outcome back into the cache. It then reports the probe, merging the stored login event into
 * the report message.
 */
package com.netease.nimlib.push.websocket;

import android.os.SystemClock;
import android.util.Log;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.ReportHelper;
import com.netease.nimlib.report.constant.DownloadSource;
import com.netease.nimlib.report.constant.ProbeType;
import com.netease.nimlib.report.model.LoginEventModel;
import com.netease.nimlib.util.NetworkUtils;

import java.util.Map;

import org.json.JSONObject;

public class ScheduledProbeTask {

    /**
     * Taken from elapsedRealtime at construction and compared against the same clock when the task
     * is run.
     */
    private final long scheduledTime;

    private final int networkType;

    private final LoginEventModel loginEventModel;

    public ScheduledProbeTask(LoginEventModel loginEventModel) {
        this.scheduledTime = SystemClock.elapsedRealtime();
        this.networkType = NetworkUtils.getNetworkType(SdkContext.getContext());
        this.loginEventModel = loginEventModel;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void executeProbe() {
        // Without a login event there is nothing to merge into the report, so no probe is started.
        if (loginEventModel == null) {
            Log.i("WebSocketScheduledTask", "skip weblink probe as no loginEventModel");
            return;
        }
        // Returns null when the cache holds no link entries at all.
        final LbsLink link = WebSocketLinkCache.getInstance().getCurrentLink();
        if (link == null) {
            Log.i("WebSocketScheduledTask", "skip weblink probe as no linkAddress");
            return;
        }
        Log.i("WebSocketScheduledTask", this + " executed " + link + " at " + SystemClock.elapsedRealtime());
        ReportHelper.onLinkProbeStart(link, DownloadSource.LINK);
        // The probe call blocks this thread until a result arrives or its latch times out. The
        // callback may therefore run on an OkHttp thread or on this thread.
        new WebSocketProbe().probe(link, new WebSocketProbe.ProbeCallback() {
            @Override
            public void onResult(int code, boolean success, String message) {
                Logger.d("WebSocketScheduledTask", "onResult " + link + " " + code + " " + success + " " + message);
                // A success records the address as last connected. A failure moves the cache's
                // rotating index past this link, provided the link is still the current entry, so
                // the next task tries the next address.
                if (success) {
                    WebSocketLinkCache.getInstance().onWebLinkConnectSucceed(link.host, link.port);
                } else {
                    WebSocketLinkCache.getInstance().onWebLinkConnectFailed(link);
                }
                final Map<String, Object> loginEventMap = loginEventModel.toMap();
                String finalMsg;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Produces JSON of the form {"tcp": loginEventMap, "websocket": joined probe
                    // log}. If building it throws, plain text holding the same two parts is used
                    // instead.
                    jsonObject.put("tcp", new JSONObject(loginEventMap));
                    jsonObject.put("websocket", message);
                    finalMsg = jsonObject.toString();
                } catch (Throwable t) {
                    finalMsg = "onResult: " + message + " " + loginEventMap;
                }
                final boolean srccess;
                final int finalCode;
                // Worked example: a success with code 200 is reported as -200 with flag false, a
                // success carrying header code 408 stays 408 with flag false, and a failure with
                // -1 stays -1 with flag false.
                if (success) {
                    // 成功时 200 以负值上报，上报结果统一为 false
                    srccess = false;
                    finalCode = code == 200 ? -code : code;
                } else {
                    finalCode = code;
                    srccess = success;
                }
                ReportHelper.onLinkProbeResult(link, ProbeType.kWebSocketProbe, finalCode, finalMsg, srccess);
            }
        });
    }

    @Override
    public String toString() {
        return "ScheduledTask{" +
                "scheduledTime=" + scheduledTime +
                ", networkType=" + networkType +
                ", loginEventModel=" + loginEventModel +
                '}';
    }
}
