// Stand-in for Flutter's Android embedding, which no registry reachable here serves: only what
// this project's plugins call.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries encoded messages between the platform side and Dart, each on a named channel. */
public interface BinaryMessenger {

  void send(String channel, ByteBuffer message, BinaryReply callback);

  /** A null handler removes the channel's handler. */
  void setMessageHandler(String channel, BinaryMessageHandler handler);

  interface BinaryReply {
    void reply(ByteBuffer reply);
  }

  interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
  }
}
