/*
 * Checks WebSocketConnection against an OkHttp MockWebServer. An accepted upgrade must produce
 * exactly one success report whose message is a trace of the connection steps, and a refused
 * upgrade must produce one failure report that names the protocol error.
 */
package com.netease.yunxin.artemis.Network.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;

public class WebSocketConnectionTest {
  private final MockWebServer server = new MockWebServer();
  private final List<Object[]> results = new ArrayList<>();
  /**
   * Reports may come from OkHttp threads, so the callback only adds to the list under the list's
   * own lock.
   */
  private final WebSocketConnection.ResultCallback callback = new WebSocketConnection.ResultCallback() {
    @Override
    public void onResult(int code, boolean success, String message) {
      synchronized (results) {
        results.add(new Object[] {code, success, message});
      }
    }
  };

  @After
  public void stop() throws Exception {
    server.shutdown();
  }

  private String url() {
    return "ws://" + server.getHostName() + ":" + server.getPort() + "/check";
  }

  @Test
  public void anAcceptedConnectionReportsOnceWithItsTrace() throws Exception {
    Object closed = new Object();
    server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
      @Override
      public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
        synchronized (closed) {
          closed.notifyAll();
        }
      }
    }));
    // Calling connect while holding the lock means the server cannot notify before wait() starts;
    // the wait gives up after 5 seconds.
    synchronized (closed) {
      new WebSocketConnection().connect(new ConnectionInfo(url()), callback);
      closed.wait(5000);
    }
    // A short pause lets any second report arrive before the count is checked.
    Thread.sleep(200);

    assertEquals(1, results.size());
    assertEquals(200, results.get(0)[0]);
    assertEquals(true, results.get(0)[1]);
    String trace = (String) results.get(0)[2];
    assertTrue(trace.startsWith("connect ConnectionInfo{url=" + url() + "} "));
    assertTrue(trace.contains("onOpen Response{protocol=http/1.1, code=101"));
    assertTrue(trace.contains("notifyResult onOpen done "));
  }

  @Test
  public void aRefusedConnectionReportsTheFailure() throws Exception {
    server.enqueue(new MockResponse().setResponseCode(403));
    new WebSocketConnection().connect(new ConnectionInfo(url()), callback);

    // Results are read right after connect with no waiting, so the test expects the 403 failure to
    // be reported before connect returns, with code -108.
    assertEquals(1, results.size());
    assertEquals(-108, results.get(0)[0]);
    assertFalse((Boolean) results.get(0)[1]);
    assertTrue(((String) results.get(0)[2]).contains("notifyResult onFailure: ConnectionInfo{url=" + url() + "} "
        + "java.net.ProtocolException: Expected HTTP 101 response but was '403 Client Error'"));
  }
}
