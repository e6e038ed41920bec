/*
 * Probes a websocket address and reports one result. connect creates a fresh OkHttp client and
 * opens a socket whose listener reports through ResultCallback. It then blocks on a one-count
 * latch until a listener event counts it down, and closes the socket. A message list, started with
 * a timestamped connect entry, is shared with the listener and joined into the final result text.
 */
package com.netease.yunxin.artemis.Network.websocket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import com.netease.yunxin.artemis.Network.websocket.text.Joiner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class WebSocketConnection {
    /**
     * Public so the listener can shut down this client's dispatcher and clear the field in
     * onClosed.
     */
    public OkHttpClient client;

    public WebSocket webSocket;

    /**
     * Opens a websocket to the address and waits until the listener has reported through the
     * callback, then closes it.
     */
    public final void connect(ConnectionInfo connectionInfo, ResultCallback callback) throws InterruptedException {
        List<String> messages = new ArrayList<>();
        messages.add(String.format("connect %s %s", connectionInfo, new Date().getTime()));
        CountDownLatch latch = new CountDownLatch(1);
        client = new OkHttpClient();
        webSocket = client.newWebSocket(new Request.Builder().url(connectionInfo.url).build(),
                new WebSocketConnectionListener(this, callback, messages, latch, connectionInfo));
        // Returns after the first listener event of any kind, and throws InterruptedException if
        // the waiting thread is interrupted.
        latch.await();
        closeWebSocket();
    }

    public final void closeWebSocket() {
        try {
            if (webSocket != null) {
                // 1000 is the normal-closure status code. Clearing the field makes later calls
                // from connect or the listener skip the close.
                webSocket.close(1000,"Closing Connection");
                webSocket = null;
            }
        } catch (Throwable ignored) {
        }
    }

    public static abstract class ResultCallback {

        /**
         * Events arrive on OkHttp threads, so an atomic flag decides which notifyResult call wins.
         * Every later call is ignored.
         */
        private final AtomicBoolean hasBeenCalled = new AtomicBoolean(false);

        public final void notifyResult(final int code, final boolean success, final String message, final List<String> messages) {
            //防止多次回调
            if (hasBeenCalled.compareAndSet(false, true)) {
                try {
                    // The entries are joined with an empty separator, so the log entries run
                    // together in the text passed to onResult.
                    messages.add(String.format("notifyResult %s %s",message , new Date().getTime()));
                    onResult(code, success, Joiner.join(messages, ""));
                } catch (Throwable t) {
                    // If joining or onResult throws, the callback gets -101 instead, once the flag
                    // is already set.
                    onResult(-101, false, "notifyResult error");
                }

            }
        }

        public abstract void onResult(int code, boolean success, String message);

    }
}
