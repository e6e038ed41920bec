/*
 * Turns a SimpleResponse outcome into a reply for one channel call, filling a list supplied by the
 * caller on success and building a fresh list on error.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Reply adapter for one channel call; exactly one of success or error should be called, since each
 * sends a reply on the same channel reply.
 */
class CallKitSetupResult implements Pigeon.Result<Pigeon.SimpleResponse> {
  /**
   * Caller-owned list that success changes in place: empty is sent as [result], and [x] is sent as
   * [result, x].
   */
  final ArrayList wrapped;
  final BasicMessageChannel.Reply reply;

  CallKitSetupResult(ArrayList wrapped, BasicMessageChannel.Reply reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void success(Pigeon.SimpleResponse result) {
    // Inserting at index 0 puts the result first, ahead of anything already in the list, so a null
    // result still occupies that slot.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }

  @Override
  public void error(Throwable error) {
    // wrapped is left as it was and not sent, so only the error list reaches the channel.
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }
}
