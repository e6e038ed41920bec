/*
 * Turns OkHttp websocket events for one connect call into that connection's result. Each handler
 * calls notifyResult with 200 on success or a fixed negative code, and in its finally block counts
 * down the shared latch that connect waits on. All handlers except onClosing also close the
 * socket. ResultCallback ignores repeat calls, so events after the first, such as the close that
 * follows onOpen, add nothing to the result. onClosed also shuts down the client's dispatcher
 * threads.
 */
package com.netease.yunxin.artemis.Network.websocket;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

final class WebSocketConnectionListener extends WebSocketListener {

    final WebSocketConnection connection;

    final WebSocketConnection.ResultCallback callback;

    /**
     * The same list that connect created, appended to here and joined by notifyResult.
     */
    final List<String> messages;

    final CountDownLatch latch;

    final ConnectionInfo connectionInfo;

    public WebSocketConnectionListener(WebSocketConnection connection, WebSocketConnection.ResultCallback callback, List<String> messages, CountDownLatch latch, ConnectionInfo connectionInfo) {
        this.connection = connection;
        this.callback = callback;
        this.messages = messages;
        this.latch = latch;
        this.connectionInfo = connectionInfo;
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        try {
            // A completed handshake counts as success, and the socket is closed at once without
            // waiting for any message.
            if (webSocket != null && response != null) {
                messages.add(String.format("onOpen %s %s", response, new Date().getTime()));
                callback.notifyResult(200, true, String.format("onOpen done %s %s", response, new Date().getTime()), messages);
            } else {
                callback.notifyResult(-102, false, String.format("webSocket or response is null %s %s %s", webSocket, response, new Date().getTime()), messages);
            }
        } catch (Throwable t) {
            callback.notifyResult(-103, false, String.format("onOpen error: %s", t), messages);
        } finally {
            // Placed in finally so connect is released even when notifyResult throws. Further
            // countDown calls after zero have no effect.
            latch.countDown();
            connection.closeWebSocket();
        }

    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        try {
            // Any text message counts as success, with the text included in the result.
            callback.notifyResult(200, true, String.format("onMessage text: %s", text), messages);
        } catch (Throwable t) {
            callback.notifyResult(-104, false, String.format("onMessage text error: %s", t), messages);
        } finally {
            latch.countDown();
            connection.closeWebSocket();
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        try {
            // Only the connection info goes into the result, not the content of the bytes.
            if (bytes == null){
                callback.notifyResult(-105, false, String.format("onMessage bytes is null: %s", connectionInfo), messages);
            }else {
                callback.notifyResult(200, true, String.format("onMessage bytes : %s", connectionInfo), messages);
            }
        } catch (Throwable t) {
            callback.notifyResult(-106, false, String.format("onMessage bytes error: %s", t), messages);
        } finally {
            latch.countDown();
            connection.closeWebSocket();
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        try {
            // Passes the peer's close code through as the result code, with success false. This
            // handler does not close the socket itself.
            callback.notifyResult(code, false, String.format("onClosing: %s %s %s", connectionInfo ,code ,reason), messages);
        } catch (Throwable t) {

            callback.notifyResult(-106, false, String.format("onClosing error: %s", t), messages);
        } finally {
            latch.countDown();
        }
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        try {
            callback.notifyResult(code, false, String.format("onClosed: %s %s %s", connectionInfo ,code ,reason), messages);
        } catch (Throwable t) {
            callback.notifyResult(-107, false, String.format("onClosing error: %s", t), messages);
        } finally {
            latch.countDown();
            connection.closeWebSocket();
            try {
                if (connection.client != null){
                    // Stops the client's executor so its threads can end. The client is created
                    // fresh in each connect, so no other connection uses it.
                    connection.client.dispatcher().executorService().shutdown();
                    connection.client = null;
                }
            } catch (Throwable throwable) {

            }
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        try {
            // -108 covers transport or handshake failures, and the result includes the throwable
            // and any response.
            callback.notifyResult(-108, false, String.format("onFailure: %s %s %s", connectionInfo ,throwable ,response), messages);
        } catch (Throwable t) {
            callback.notifyResult(-109, false, String.format("onFailure error: %s", t), messages);
        } finally {
            latch.countDown();
            connection.closeWebSocket();
        }
    }

}
