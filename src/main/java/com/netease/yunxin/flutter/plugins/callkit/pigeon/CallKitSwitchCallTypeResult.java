/*
 * Connects a SimpleResponse outcome to a channel reply. Both success and error reply, so call
 * exactly one of them, once per instance.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Reply adapter for one channel call; success sends the list with the result first, and error
 * sends the Pigeon.wrapError list instead.
 */
class CallKitSwitchCallTypeResult implements Pigeon.Result<Pigeon.SimpleResponse> {
  /**
   * Caller's list, which success changes in place: an empty list is sent as [result], and [x] is
   * sent as [result, x].
   */
  final ArrayList wrapped;
  final BasicMessageChannel.Reply reply;

  CallKitSwitchCallTypeResult(ArrayList wrapped, BasicMessageChannel.Reply reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void success(Pigeon.SimpleResponse result) {
    // Index 0 keeps the result first even when the list already holds items; a null result still
    // takes that slot.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }

  @Override
  public void error(Throwable error) {
    // wrapped plays no part here, so anything placed in it beforehand is not sent.
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }
}
