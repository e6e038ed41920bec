/*
 * Answers one channel call with a Boolean. success and error each reply on the same object, so a
 * caller should call just one of them, once.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Boolean reply adapter; success sends the list with the flag first, while error discards that
 * list and sends the Pigeon.wrapError list.
 */
class CallKitIsSpeakerphoneOnResult implements Pigeon.Result<Boolean> {
  /**
   * Caller-owned list that success changes in place. Starting empty with result true, the reply is
   * [true]; starting as [x], it is [true, x].
   */
  final ArrayList wrapped;
  final BasicMessageChannel.Reply reply;

  /**
   * Both fields are set here and never reassigned, so every reply from this instance goes to the
   * same channel reply.
   */
  CallKitIsSpeakerphoneOnResult(ArrayList wrapped, BasicMessageChannel.Reply reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void success(Boolean result) {
    // A null Boolean is still inserted at index 0, so the slot stays filled instead of being
    // skipped.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }

  @Override
  public void error(Throwable error) {
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }
}
