// Example host piece: the in-memory routing that the Flutter engine does between the platform and Dart.
package examples;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Routes each message to the handler set on its channel, as the engine does; none answers null. */
public class InMemoryMessenger implements BinaryMessenger {
  /**
   * Maps each channel to its handler and keeps at most one handler per channel, since a later put
   * replaces the earlier one.
   */
  public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    BinaryMessageHandler handler = handlers.get(channel);
    // A null callback is replaced by a no-op, so both branches below can call reply without
    // checking for null.
    BinaryReply reply = callback == null ? answer -> {} : callback;
    // A channel with no handler gets a null reply at once, which is how a sender sees that nobody
    // handles the channel.
    if (handler == null) {
      reply.reply(null);
    } else {
      handler.onMessage(message, reply);
    }
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    // Passing null unregisters the channel, so later sends on it get the null reply from send.
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }
}
