/*
 * Links a SimpleResponse outcome to a BasicMessageChannel reply. Each of success and error replies
 * once, so a caller should pick exactly one of them, and call it a single time.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Reply adapter for one channel call; success sends the list with the result placed first, error
 * sends the list built by Pigeon.wrapError instead.
 */
class CallKitSetSpeakerphoneOnResult implements Pigeon.Result<Pigeon.SimpleResponse> {
  /**
   * The caller keeps ownership of this list, yet success inserts into it. Starting empty it sends
   * [result]; holding x it sends [result, x].
   */
  final ArrayList wrapped;
  final BasicMessageChannel.Reply reply;

  CallKitSetSpeakerphoneOnResult(ArrayList wrapped, BasicMessageChannel.Reply reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void success(Pigeon.SimpleResponse result) {
    // Index 0 keeps the result in the first slot even when the list already holds items; a null
    // result still takes that position.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }

  @Override
  public void error(Throwable error) {
    // The wrapped list is neither read nor changed here, so its contents never reach the reply.
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }
}
