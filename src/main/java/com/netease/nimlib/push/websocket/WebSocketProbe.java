package com.netease.nimlib.push.websocket;

import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.biz.response.packet.ResponsePacket;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.body.LinkProbeBody;
import com.netease.nimlib.push.packet.pack.Packer;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.netease.nimlib.push.protocol.request.LinkRequest;
import com.netease.nimlib.report.util.ReportUtils;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.TimeUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/** 用于探测 WebSocket 链接是否可用 */
public class WebSocketProbe {

    /**
     * Set at the start of each probe. It is cleared only by shutdownClient, which runs from
     * onClosed.
     */
    private OkHttpClient client;

    /**
     * Cleared by closeWebSocket after the first close, so later calls from other callbacks do
     * nothing.
     */
    private WebSocket webSocket;

    public void probe(final LbsLink link, final ProbeCallback callback) {
        // Shared with the OkHttp callback thread and appended from both sides, so it is a
        // copy-on-write list; the joined text forms the report message.
        final List<String> messages = new CopyOnWriteArrayList<>();
        try {
            final CountDownLatch latch = new CountDownLatch(1);

            // All four timeouts come from the A/B test config and are in milliseconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(ABTestConfigHelper.getWebSocketProbeConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(ABTestConfigHelper.getWebSocketProbeReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(ABTestConfigHelper.getWebSocketProbeWriteTimeout(), TimeUnit.MILLISECONDS)
                    .callTimeout(ABTestConfigHelper.getWebSocketProbeCallTimeout(), TimeUnit.MILLISECONDS)
                    .build();

            Request request = new Request.Builder().url("wss://" + link.host + ":" + link.port + "/websocket").build();
            // The first log line records the network state and the wall time before connecting.
            messages.add("newWebSocket " + ReportUtils.getNetworkInfo(true) + " " + TimeUtils.currentTimeMillis());
            webSocket = client.newWebSocket(request, new WebSocketListener() {

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Logger.d("WebSocketClient", "onOpen: " + webSocket + " " + response);
                    messages.add("onOpen " + response + " " + ReportUtils.getNetworkInfo(true) + " " + TimeUtils.currentTimeMillis());
                    // The probe body is wrapped in a link request, and its packed header and body
                    // go out as one binary frame.
                    final LinkRequest request = new LinkRequest(link);
                    request.setBody(new LinkProbeBody());
                    final Packer packet = new Packer();
                    packet.putHeader(request.getHeader());
                    packet.putBody(request.getBody().pack());
                    final boolean success = webSocket.send(okio.ByteString.of(packet.toBytes()));
                    // OkHttp's send returns false when the socket is closing or closed, or its
                    // outgoing queue is full. That outcome is reported as code -2.
                    if (!success) {
                        final String msg = "webSocket.send false: " + link;
                        Logger.e("WebSocketClient", msg);
                        callback.notifyResult(-2, false, msg, messages);
                        latch.countDown();
                        closeWebSocket();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Logger.d("WebSocketClient", "onMessage(text): " + webSocket + " " + text);
                    final String msg = "onMessage text: " + text;
                    // Any text frame counts as success with 200, whatever its content.
                    callback.notifyResult(200, true, msg, messages);
                    latch.countDown();
                    closeWebSocket();
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    Logger.d("WebSocketClient", "onMessage bytes: " + webSocket + " " + link + " " + bytes);
                    if (bytes == null) {
                        final String msg = "onMessage bytes is null: " + link;
                        Logger.e("WebSocketClient", msg);
                        callback.notifyResult(-3, false, msg, messages);
                    } else {
                        try {
                            final ResponsePacket response = unpackResponse(bytes.toByteArray());
                            final String msg = "onMessage(bytes): " + link + " " + response;
                            Logger.d("WebSocketClient", msg);
                            // A binary reply succeeds with the code from its decoded header, or
                            // 200 if there is no header. Only the header is decoded. A reply that
                            // cannot be decoded is reported as -3.
                            callback.notifyResult(response.header != null ? response.header.getResponseCode() : 200, true, msg, messages);
                        } catch (Throwable t) {
                            final String msg = "onMessage(bytes:" + bytes.size() + "): " + link + " " + t;
                            Logger.e("WebSocketClient", msg, t);
                            callback.notifyResult(-3, false, msg, messages);
                        }
                    }
                    // Whether the reply was null, undecodable or valid, the waiting thread is
                    // released and the socket closed.
                    latch.countDown();
                    closeWebSocket();
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    Logger.d("WebSocketClient", "onClosing: " + webSocket + " " + link + " " + code + " " + reason);
                    final String msg = "onClosing: " + link + " " + code + " " + reason;
                    // Server-initiated closing settles the probe as a failure with the close code;
                    // the close frame sent back completes the handshake, and onClosed follows.
                    callback.notifyResult(code, false, msg, messages);
                    latch.countDown();
                    closeWebSocket();
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Logger.d("WebSocketClient", "onClosed: WebSocket connection closed: " + webSocket + " " + link + " " + code + " " + reason);
                    final String msg = "onClosed: " + link + " " + code + " " + reason;
                    // If a result was already delivered, for example by onClosing or by a reply
                    // followed by this side's close, this notification is dropped by the once-only
                    // guard. This is the only place the client's dispatcher is shut down.
                    callback.notifyResult(code, false, msg, messages);
                    latch.countDown();
                    closeWebSocket();
                    shutdownClient();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Logger.e("WebSocketClient", "onFailure: " + webSocket + " " + link + " " + t + " " + response, t);
                    final String msg = "onFailure: " + link + " " + t + " " + response;
                    // Code -1 covers transport-level failures reported by OkHttp, such as connect,
                    // TLS or handshake errors.
                    callback.notifyResult(-1, false, msg, messages);
                    latch.countDown();
                    closeWebSocket();
                }
            });

            try {
                // Codes that can reach the callback: 200 or a header code on success, -1 for
                // failure, -2 when send is refused, -3 for a bad binary reply, -4 for timeout or
                // interrupt, and the server's close code. After a timeout, any late OkHttp
                // callback is dropped by the guard.
                final boolean success = latch.await(ABTestConfigHelper.getWebSocketProbeTimeout(), TimeUnit.MILLISECONDS);
                if (!success) {
                    final String msg = "latch.await timeout: " + link;
                    Logger.e("WebSocketClient", msg);
                    callback.notifyResult(-4, false, msg, messages);
                    closeWebSocket();
                }
                // 如果 latch.await 为 true，最终关闭链接的操作在前面各种回调里处理
            } catch (InterruptedException e) {
                // An interrupt while waiting is reported the same way as a timeout, with code -4.
                final String msg = "latch.await interrupted: " + link + " " + e;
                Logger.e("WebSocketClient", msg, e);
                callback.notifyResult(-4, false, msg, messages);
                closeWebSocket();
            }
        } catch (Throwable t) {
            // Anything thrown while setting up, such as a URL that Request.Builder rejects, is
            // only logged here, and the callback receives no result.
            Logger.e("WebSocketClient", "probe exception", t);
        }
    }

    private void closeWebSocket() {
        try {
            // The field is copied to a local before the null check. Nulling it after close(1000)
            // makes repeated calls from several callbacks harmless.
            final WebSocket webSocket = this.webSocket;
            if (webSocket != null) {
                // 1000 表示正常关闭
                webSocket.close(1000, "Closing Connection");
                this.webSocket = null;
            }
        } catch (Throwable t) {
            Logger.e("WebSocketClient", "closeWebSocket exception", t);
        }
    }

    private void shutdownClient() {
        try {
            final OkHttpClient client = this.client;
            if (client != null) {
                // Shuts down the thread pool behind OkHttp's dispatcher so its threads can end
                // once the socket has closed.
                client.dispatcher().executorService().shutdown();
                this.client = null;
            }
        } catch (Throwable t) {
            Logger.e("WebSocketClient", "cleanupResources exception", t);
        }
    }

    /**
     * Reads only the packet header. The unpacker is kept in the result, positioned just after the
     * header.
     */
    private ResponsePacket unpackResponse(byte[] bytes) {
        final Unpacker decoder = new Unpacker(bytes);
        final PacketHeader response = new PacketHeader();
        decoder.readHeader(response);
        Logger.d("WebSocketClient", "unpackResponse: " + response);
        final ResponsePacket responseResult = new ResponsePacket();
        responseResult.header = response;
        responseResult.unpacker = decoder;
        return responseResult;
    }

    /**
     * Each instance can report at most once, because its notified flag is never reset.
     */
    public static abstract class ProbeCallback {

        public abstract void onResult(int code, boolean success, String message);

        private final AtomicBoolean notified = new AtomicBoolean(false);

        private void notifyResult(int code, boolean success, String message, List<String> messages) {
            // 确保只回调一次
            if (notified.compareAndSet(false, true)) {
                try {
                    messages.add("notifyResult " + message + " " + ReportUtils.getNetworkInfo(true) + " " + TimeUtils.getFormattedTime());
                    // The log is joined with newlines. For example, "newWebSocket …", "onOpen …"
                    // and "notifyResult …" arrive as a three-line message.
                    onResult(code, success, CollectionUtils.join(messages, "\n"));
                } catch (Throwable t) {
                    // An exception from onResult is logged so it does not escape into the OkHttp
                    // listener or the probe's waiting thread.
                    Logger.e("WebSocketClient", "onResult exception", t);
                }
            }
        }
        
    }
}
