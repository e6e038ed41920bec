// Stand-in for Flutter's Android embedding, which no registry reachable here serves: only what
// this project's plugins call.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Turns messages into bytes and back. */
public interface MessageCodec<T> {

  ByteBuffer encodeMessage(T message);

  T decodeMessage(ByteBuffer message);
}
