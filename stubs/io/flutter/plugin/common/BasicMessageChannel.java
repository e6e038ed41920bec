// Stand-in for Flutter's Android embedding, which no registry reachable here serves: only what
// this project's plugins call.
package io.flutter.plugin.common;

/** A named channel on a messenger whose messages go through a codec. */
public final class BasicMessageChannel<T> {
  private final BinaryMessenger messenger;
  private final String name;
  private final MessageCodec<T> codec;

  public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void send(T message, Reply<T> callback) {
    messenger.send(
        name,
        codec.encodeMessage(message),
        callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
  }

  /** A null handler removes this channel's handler from the messenger. */
  public void setMessageHandler(MessageHandler<T> handler) {
    // An exception from the handler propagates here, whereas Flutter's channel catches it, logs it
    // and replies null.
    messenger.setMessageHandler(
        name,
        handler == null
            ? null
            : (message, reply) ->
                handler.onMessage(
                    codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer))));
  }

  public interface Reply<T> {
    void reply(T reply);
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }
}
