/*
 * Answers one channel call that carries an NECallConfig. success and error each send a reply on
 * the same reply object, so only one of them should run, and only once.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Reply adapter for NECallConfig; success sends the list with the config first, and error sends
 * the Pigeon.wrapError list in its place.
 */
class CallKitGetCallConfigResult implements Pigeon.Result<Pigeon.NECallConfig> {
  /**
   * Caller-owned list that success changes in place: empty becomes [config], and [x] becomes
   * [config, x].
   */
  final ArrayList wrapped;
  final BasicMessageChannel.Reply reply;

  CallKitGetCallConfigResult(ArrayList wrapped, BasicMessageChannel.Reply reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void success(Pigeon.NECallConfig result) {
    // Index 0 keeps the config first even when the list already holds items; a null config still
    // takes that slot.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }

  @Override
  public void error(Throwable error) {
    // wrapped is skipped on this path, so its earlier contents are lost.
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }
}
