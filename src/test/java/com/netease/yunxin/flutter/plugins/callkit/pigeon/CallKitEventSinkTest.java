/*
 * Checks the sink that sends events from the native side to Dart. Each event goes over an
 * in-memory messenger on a channel named after the event. A handler registered by listen keeps the
 * raw message bytes and replies with an empty list. The tests decode those bytes with the standard
 * codec or with the sink's own codec. They also count how often the sink's completion callback
 * fires, including when no Dart handler is registered.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import examples.InMemoryMessenger;

@RunWith(RobolectricTestRunner.class)
public class CallKitEventSinkTest {
  private final InMemoryMessenger messenger = new InMemoryMessenger();
  private final List<ByteBuffer> received = new ArrayList<>();
  private final List<Object> replies = new ArrayList<>();

  private void listen(String event) {
    messenger.setMessageHandler("dev.flutter.pigeon.CallKitEventSink." + event, (message, reply) -> {
      received.add(message);
      // After this empty reply list the sink's callback receives null, which the first test checks
      // through replies.
      reply.reply(new StandardMessageCodec().encodeMessage(new ArrayList<>()));
    });
  }

  @Test
  public void plainEventArrivesAsStandardCodecBytes() {
    listen("onVideoAvailable");
    new Pigeon.CallKitEventSink(messenger).onVideoAvailable(true, "bob", replies::add);

    assertEquals(1, received.size());
    assertEquals(Arrays.asList(true, "bob"), new StandardMessageCodec().decodeMessage(received.get(0)));
    assertEquals(Arrays.asList((Object) null), replies);
  }

  @Test
  public void messageClassEventDecodesBackWithItsTag() {
    listen("onCallEnd");
    Pigeon.NECallEndInfo info = new Pigeon.NECallEndInfo.Builder()
        .setReasonCode(Pigeon.NECallTerminalCode.values()[2]).setMessage("busy").build();
    new Pigeon.CallKitEventSink(messenger).onCallEnd(info, replies::add);

    ByteBuffer bytes = received.get(0);
    assertEquals(12, bytes.get(0)); // a list
    assertEquals((byte) 128, bytes.get(2)); // of one NECallEndInfo
    // Byte 1 holds the list size. The plain StandardMessageCodec rejects the custom type byte 128,
    // so the list can only be read back with the sink's codec.
    List<?> decoded = (List<?>) Pigeon.CallKitEventSink.getCodec().decodeMessage(bytes);
    Pigeon.NECallEndInfo back = (Pigeon.NECallEndInfo) decoded.get(0);
    assertEquals(info.getReasonCode(), back.getReasonCode());
    assertEquals("busy", back.getMessage());
    assertEquals(1, replies.size());
  }

  @Test
  public void eventWithNoDartListenerStillCallsBack() {
    // No handler is registered on this channel, yet the callback is still expected exactly once.
    new Pigeon.CallKitEventSink(messenger).onRtcInitEnd(replies::add);
    assertTrue(received.isEmpty());
    assertEquals(1, replies.size());
  }
}
