/*
 * Answers one channel call that carries an NECallInfo. success and error each reply on the same
 * object, so exactly one of them should run, a single time.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Reply adapter for NECallInfo; success sends the list with the info first, and error sends the
 * Pigeon.wrapError list in its place.
 */
class CallKitGetCallInfoResult implements Pigeon.Result<Pigeon.NECallInfo> {
  /**
   * Caller's list, changed in place by success: an empty list is sent as [info], and [x] is sent
   * as [info, x].
   */
  final ArrayList wrapped;
  final BasicMessageChannel.Reply reply;

  CallKitGetCallInfoResult(ArrayList wrapped, BasicMessageChannel.Reply reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void success(Pigeon.NECallInfo result) {
    // Index 0 keeps the info first even when the list already holds items; a null info still takes
    // that slot.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }

  @Override
  public void error(Throwable error) {
    // wrapped is not touched here, so its prior contents are not sent.
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }
}
